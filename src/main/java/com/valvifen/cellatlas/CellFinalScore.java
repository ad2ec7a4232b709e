/*
 * Shows the result screen after a timed game: it reads the score handed over by CellGame, saves it
 * as the new high score when it beats the stored one, and lists every round of that game from the
 * shared QuizResult.qList, which CellGame clears when a game starts. Each row shows the cell's
 * title and an icon chosen from whether the round was passed and how many attempts it took.
 * Tapping a row with a non-empty id opens CellAtlasDesc for that cell, and the retry button starts
 * a new CellGame.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.cellatlas.storage.Storage;

public class CellFinalScore extends Activity implements View.OnClickListener{
	private Button menuBtn,retryBtn;
	private TextView scoreTxt,titleTxt;
	private int score;
	private ListView answerList;
	private Storage highScoreStatus;
	private answerAdapter adapter;
	private ImageView cvWatermark;

/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    // The title feature must be requested before setContentView, which runs below; the window is
    // also made fullscreen and keeps the screen on.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags( 
		       WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		       WindowManager.LayoutParams.FLAG_FULLSCREEN);

	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	this.setContentView(R.layout.cell_final_score);
	
	retryBtn = findViewById(R.id.cell_final_score_BtnRetry);
    retryBtn.setOnClickListener(this);
    
    scoreTxt = findViewById(R.id.cell_final_score_TxtScore);
    // The launching intent must carry extras, as CellGame's timer sets them; if the key is
    // missing, getInt gives 0.
    score = this.getIntent().getExtras().getInt("GameScore");

    cvWatermark = this
			.findViewById(R.id.final_logo);
   new LogoAnimator(cvWatermark, this);
    
    highScoreStatus = new Storage(this);
    
    // Only a strictly higher score is written: with 40 stored, a score of 60 stores 60, while a
    // tie at 60 leaves the stored value as it is.
    if(highScoreStatus.getHighScore() < score)
    	highScoreStatus.setHighScore(score);
    
    scoreTxt.setText(String.valueOf(score));
    answerList = findViewById(R.id.cell_final_score_AnswerList);
    adapter  = new answerAdapter(this);
    answerList.setAdapter(adapter);
    answerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    answerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Rows whose id is empty open nothing. The description screen gets the cell's id and
			// title plus this screen's title.
			if(QuizResult.qList.get(pos).getId().length() != 0){
				Intent description = new Intent(CellFinalScore.this, CellAtlasDesc.class);
				description.putExtra("cellAtlasID",QuizResult.qList.get(pos).getId());
				description.putExtra("cellAtlasTitle", QuizResult.qList.get(pos).getTitle());
				description.putExtra("cellAtlasPrevTitle", getResources().getString(R.string.cell_final_score_TitleString));
				CellFinalScore.this.startActivity(description);
			}
		}
	});
}

@Override
public void onClick(View v) {
	// Each branch finishes this screen after starting the next one, so Back does not return to an
	// old result.
	if (v == menuBtn) {
		this.startActivity(new Intent(this, CellQuiz.class));
		finish();
	}
	else if(v == retryBtn){
		this.startActivity(new Intent(this, CellGame.class));
		finish();
	}
}

/**
 * A passed round shows pass_0 to pass_2 by its attempt count. For other rounds, a correct answer
 * counts one attempt fewer as errors, since the last attempt was the hit: a hit on attempt 2 shows
 * errors_1, while three misses show errors_3. Counts outside these cases leave the layout's icon
 * untouched.
 */
private void setAttemptsImg(ImageView iv, QuizResult qr){

	if(qr.isPassed()) {
		switch(qr.getAttempts()) {
		case 0: iv.setImageDrawable(getResources().getDrawable(R.drawable.pass_0)); break;
		case 1: iv.setImageDrawable(getResources().getDrawable(R.drawable.pass_1)); break;
		case 2: iv.setImageDrawable(getResources().getDrawable(R.drawable.pass_2)); break;
		default: break;
		}
	}
	else {
		switch(qr.getAttempts()) {
		case 0: iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_0)); break;
		case 1: if(qr.isCorrect()) iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_0));
			else iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_1));
			break;
		case 2: if(qr.isCorrect()) iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_1));
			else iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_2));
			break;
		case 3: if(qr.isCorrect()) iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_2));
			else iv.setImageDrawable(getResources().getDrawable(R.drawable.errors_3));
			break;
		default: break;
		}
		
	}
}
// Lists the answers of the finished game
	private class answerAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		
		
		private ImageView arrowImg,iconImg;

		public answerAdapter(Context context) {
			
			 mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count follows the shared result list, so rows appear in the order the rounds
			// were recorded.
			return QuizResult.qList.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; the click listener reads qList by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			
			// A new row is inflated on every call and convertView is not reused.
			View view = mInflater.inflate(R.layout.game_list_view, null);
			view.setHorizontalFadingEdgeEnabled(false);
			
			arrowImg = view.findViewById(R.id.game_list_viewImgArrow);
			
			iconImg = view.findViewById(R.id.game_list_viewImgIcon);
			
			titleTxt = view.findViewById(R.id.game_list_viewTxtTitle);
			titleTxt.setText(QuizResult.qList.get(pos).getTitle());
			
			// Rows with a null id lose their arrow, so they do not look tappable.
			if(QuizResult.qList.get(pos).getId() == null)
				arrowImg.setImageDrawable(null);
			
			setAttemptsImg(iconImg, QuizResult.qList.get(pos));
			
			return view;
		}
		
	}


}
