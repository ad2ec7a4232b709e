package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.cellatlas.common.ImageAdapter;
import com.valvifen.cellatlas.handler.GameDomHandler;
import com.valvifen.cellatlas.modal.GameModal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/*****************************************************************
The 'CellGame' of the CellAtlas. Imports the game-element from 
the GameDomHandler class and sets the size and appearence of the 
gridview, in which the elements are shown.
*****************************************************************/


public class CellGame extends Activity implements View.OnClickListener, Serializable{
	public GridView getGridview() {
		return gridview;
	}

	private GridView gridview;
	
    /**
     * Holds indices into gameItems. After the shuffle, grid position i shows an image of
     * gameItems[randomCount[i]], so only the first 9 entries matter in each round.
     */
    private ArrayList<Integer> randomCount = new ArrayList<Integer>();
    private ArrayList<GameModal> gameItems = new ArrayList<GameModal>();
    private ArrayList<String> quizTitles = new ArrayList<String>();
    private ArrayList<String> quizIds = new ArrayList<String>();
    private ArrayList<Integer> quizAttempts = new ArrayList<Integer>();
    
    /**
     * index holds the target's grid position (0 to 8) once randomSelection returns, and the
     * third-miss branch relies on this. While the loop runs, it briefly holds gameItems indices
     * instead.
     */
    private int index,gameScore = 0, attempts = 0;
    
    private TextView menuTxt;
    private ImageView crossImg;
    private TextView timerTxt;
    private TextView quizTxt;
    private TextView scoreTxt;
    private GameTimer counter;
    private Animation blink;
	private Button passBtn;

    
    private String tempQuizTitle;
    private String tempQuizID;
    /** True from a hit until the next round is dealt, so that no further tap scores that round. */
    private boolean roundWon;
	private ArrayList<ImageView> clickedTiles = new ArrayList<ImageView>();
    
	/**
	 * Deals a new round. It is posted with a delay so the result of the last click stays visible
	 * for a moment.
	 */
	private Runnable mTimeTask = new Runnable() {
	    @Override
	    public void run() {
	    	randomSelection();
	    }
	};

	private Handler mHandler = new Handler();

//	onCreate method of the class
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    // The static result list is shared with CellFinalScore, so it is cleared here to start
	    // each game with no rows.
	    QuizResult.qList.clear();
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		       			   WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	this.setContentView(R.layout.cell_game);
    	GameDomHandler gameDomHandler = new GameDomHandler(this);
    	gameDomHandler.parseGameCases(gameItems);
    	
//    	initialize all the elements
    	crossImg = findViewById(R.id.cell_game_ImgCross);

	    timerTxt = findViewById(R.id.cell_game_TxtTimer);
	    
	    quizTxt = findViewById(R.id.cell_game_QuizTxt);
	    
	    scoreTxt = findViewById(R.id.cell_game_TxtScore);
	    

	    menuTxt = findViewById(R.id.cell_game_txtMenu);
	    menuTxt.setOnClickListener(this);

	    
	    passBtn = findViewById(R.id.cell_game_BtnPaas);
	    passBtn.setOnClickListener(this);
	    passBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.pass_selector));

	    
//	    random-count of the game-modal
	    for(int i = 0; i < gameItems.size(); i++) {
	    	randomCount.add(i);
	    }
	    
	    blink = AnimationUtils.loadAnimation(this, R.anim.blink_correct_anim);
	    
	    gridview = findViewById(R.id.cell_game_GridView);
	    
	    
	    //The one element on which the user will click
	    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	
	    	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	    		ImageView iv = (ImageView)v;

	    		// A tile already clicked in this round is ignored, and so is every tap after a hit.
	    		// The list is cleared whenever a round ends (hit, third miss or pass).
	    		if(!roundWon && !clickedTiles.contains(iv)){

	    			clickedTiles.add(iv);
	    		if(attempts < 3){
		    		attempts++;
		    		
		    		if(attempts == 1)
		    			crossImg.setImageDrawable(getResources().getDrawable(R.drawable.cross_1));
		    		else if(attempts == 2)
		    			crossImg.setImageDrawable(getResources().getDrawable(R.drawable.cross_2));
		    		else
		    			crossImg.setImageDrawable(getResources().getDrawable(R.drawable.cross_3));
		    		
		    		// Titles are compared, not positions, so any tile whose item has the target's
		    		// title counts as a hit.
		    		if(tempQuizTitle.equals(gameItems.get(randomCount.get(position)).getGameTitle())){
		    			
				    	iv.setImageDrawable(getResources().getDrawable(R.drawable.green));
				    	roundWon = true;
				    	clickedTiles.clear();
				    	addQuizResult(false, true);
				    	// A hit earns 20 and each miss costs 5. The >= 5 check keeps the score
				    	// from going below 0: 20 drops to 15 and then 10. Because every step is a
				    	// multiple of 5, the guard never skips a partial deduction.
				    	gameScore += 20;
				    	mHandler.removeCallbacks(mTimeTask);
						// removeCallbacks first keeps at most one redeal pending. The 200 ms delay
						// lets the green tile show before the grid is replaced.
						mHandler.postDelayed(mTimeTask, 200);
				    
		    		}
		    		else if(attempts == 3) {
				    
		    			iv.setImageDrawable(getResources().getDrawable(R.drawable.red));
		    			ImageView correct = (ImageView)gridview.getChildAt(index);
		    			clickedTiles.clear();
		    			blinkImageView(correct);
		    			
		    			if(gameScore >= 5)
		    				gameScore -= 5;
		    			
		    			addQuizResult(false, false);
		    			mHandler.removeCallbacks(mTimeTask);
						// The longer delay leaves time to see the red tile and the blinking
						// correct one.
						mHandler.postDelayed(mTimeTask, 2300);
		    		}
		    		else {
		    			if(gameScore >= 5)
		    				gameScore -= 5;
		    			iv.setImageDrawable(getResources().getDrawable(R.drawable.red));
		    		}
		    		
		    		}
	    		else {
	    			
	    			quizAttempts.add(attempts);
	    			mHandler.removeCallbacks(mTimeTask);
	    			mHandler.postDelayed(mTimeTask, 2300);
	    			
	    		}
	    		
	    			scoreTxt.setText(String.valueOf(gameScore)+" p");
	    		}   	
	    	}
	    });
	    
//	    adds top padding when the display height is at least 800
	    if(getWindowManager().getDefaultDisplay().getHeight() >= 800)
	    	gridview.setPadding(0, 20, 0, 0);	    	
	    
	    // A 60-second game with one tick per second. onFinish opens the score screen.
	    counter = new GameTimer(60 * 1000, 1000);
	    counter.start();
	}

	private void blinkImageView(ImageView iV) {
		iV.startAnimation(blink);
	}

	//	add the value to the ArrayLists
	  
	private void addQuizResult(boolean pass, boolean correct) {
		
		quizIds.add(tempQuizID);
		quizTitles.add(tempQuizTitle);
		quizAttempts.add(attempts);
		
		
		new QuizResult(tempQuizTitle,tempQuizID,attempts,pass,correct);
	}
	
//	onResume method
	@Override
	protected void onResume() {
		super.onResume();
		// Deals the first round shortly after the activity is shown. Since onPause finishes the
		// activity, this runs once per game.
		mHandler.removeCallbacks(mTimeTask);
		mHandler.postDelayed(mTimeTask, 50);
	}
	
//	calls method on the click of any object
	@Override
	public void onClick(View v) {
		if (v == menuTxt){		
			finish();
		}
		
		else if (v == passBtn){
		// A pass deals the next round at once, with no delay. A round already ended by a hit or
		// by the third miss (attempts reaches 3 only then) is not recorded again, and the redeal
		// it queued is dropped.
		if(!roundWon && attempts < 3)
			addQuizResult(true, false);
		clickedTiles.clear();
		mHandler.removeCallbacks(mTimeTask);
		randomSelection();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		counter.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends the game. The timer is cancelled, so no score screen follows.
		counter.cancel();
		finish();
	}        

	// countdown timer for the game
	public class GameTimer extends CountDownTimer{

		public GameTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			
			timerTxt.setText("0 s");
			
			 Intent gameScore = new Intent(CellGame.this, CellFinalScore.class);
		     gameScore.putStringArrayListExtra("GameTitles", quizTitles);
		     gameScore.putStringArrayListExtra("GameIds", quizIds);
		     gameScore.putIntegerArrayListExtra("Attempts", quizAttempts);
		     gameScore.putExtra("GameScore",CellGame.this.gameScore);
		     CellGame.this.startActivity(gameScore);
		     finish();
		     
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so 59999 ms shows as "59s".
			timerTxt.setText(String.valueOf(millisUntilFinished/1000)+"s");
		}
	}
	
//	selection of 9 random images and of the cell to look for
	private void randomSelection(){
		
		crossImg.setImageDrawable(getResources().getDrawable(R.drawable.cross_0));
		Collections.shuffle(randomCount);
		Random ran = new Random();
		
		int ranIndex;
		attempts = 0;
		roundWon = false;
		String[] path = new String[9];
		for(int i = 0; i < 9; i++){
			index = randomCount.get(i);
			ranIndex = ran.nextInt(gameItems.get(index).getGameImagesPath().size());
			path[i] = gameItems.get(index).getGameImagesPath().get(ranIndex);
		}
			
			// The target is picked from the 9 dealt tiles, so every round has an answer on screen.
			index = ran.nextInt(9);
			
			tempQuizTitle = gameItems.get(randomCount.get(index)).getGameTitle();
			quizTxt.setText(tempQuizTitle);
			tempQuizID = gameItems.get(randomCount.get(index)).getGameId();
			
			if(tempQuizID.length() == 0)
				Log.e("VAlue is null","Check this out Length");
			
			// A fresh adapter each round resets every tile from the red or green marks of the
			// previous round.
			gridview.setAdapter(new ImageAdapter(this,path,this));
		
	}
	
}
