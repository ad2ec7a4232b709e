/*
 * Runs the quiz tab of the shared tab view: it shows the stored high score, starts a game or the
 * about screen on tap, and on creation may ask the user to rate the app. The high score text is
 * filled in during onResume rather than onCreate, so a score saved by CellFinalScore shows up when
 * the user comes back here. The rating prompt depends on two values kept in the private "rate"
 * preferences.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvifen.cellatlas.storage.Storage;
import com.valvifen.tabwidget.TabHostProvider;
import com.valvifen.tabwidget.TabView;

public class CellQuiz extends Activity implements View.OnClickListener {
	private TabHostProvider tabProvider = null;
	private TabView tabView = null;
	private ImageView playGame;
	private Button btnAbout;
	private TextView highScoreTxt,highScoreStr;
	private Storage highScoreStatus;
	private Typeface arialBold;
/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags( 
		       WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		       WindowManager.LayoutParams.FLAG_FULLSCREEN);
	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	//Loading Common TabWidget View
	tabProvider = new CommonTabView(this);
	// The content is the tab host with this screen's layout as its current view, rendered with tab
	// 1 selected.
	tabView = tabProvider.getTabHost("main");
	tabView.setCurrentView(R.layout.cell_quiz);
	setContentView(tabView.render(1));
	
	highScoreTxt = findViewById(R.id.cellQuizScoreTxt);
	highScoreStr = findViewById(R.id.cellQuizHighScoreTxt);
	highScoreStatus = new Storage(this);
    
    playGame = findViewById(R.id.cellQuizRelPlay);
    playGame.setOnClickListener(this);
    btnAbout = findViewById(R.id.cellQuizBtnAbout);
    btnAbout.setOnClickListener(this);
    btnAbout.setBackgroundDrawable(getResources().getDrawable(R.drawable.about_selector));
    
    // Both score labels use a bold font loaded from the app's assets.
    arialBold = Typeface.createFromAsset(getAssets(),"arialbd.ttf");
    highScoreTxt.setTypeface(arialBold);
    highScoreStr.setTypeface(arialBold);
    
    showDialog();
    
	
}

@Override
protected void onResume() {
	super.onResume();
	
	highScoreTxt.setText(String.valueOf(highScoreStatus.getHighScore())+" p");
}

public void onClick(View v) {
	if (v == playGame) {
		// Screens are started without finishing this one, so Back from them returns here.
		this.startActivity(new Intent(this, CellGame.class));
	}
	else if(v == btnAbout){
		this.startActivity(new Intent(this, CellAtlasAbout.class));
	}
	}
	public void showDialog() {
		SharedPreferences mPrefs = this.getSharedPreferences("rate",MODE_PRIVATE);
		// This method reads and resets times_opened but never increases it.
		int times = mPrefs.getInt("times_opened", 0);	
		Log.d("test", "times opened in quiz: " + times);
		// This fires only on positive multiples of 4: a count of 4 or 8 is reset to 0 and the
		// method goes on, while 0 or 3 does nothing. The reset happens even when the user has
		// already rated.
		if(times % 4 == 0 && times != 0) {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt("times_opened", 0);
		editor.commit(); 
		times = mPrefs.getInt("times_opened", 0);
		Log.d("test", "checking putted times opened in quiz: " + times);
		 boolean hasRated = mPrefs.getBoolean("hasRated", false);
		// Once hasRated is true the prompt is never built again; choosing No leaves it false, so
		// the prompt can return at the next multiple of 4.
		if(!hasRated) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog cannot be dismissed with Back; it closes only through Yes or No.
			builder.setMessage("Do you want to rate this app?")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			// The flag is saved before the store is opened, so it stays set even when no store app
			// can handle the intent.
			editor.putBoolean("hasRated", true);
			editor.commit();
	
			Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.valvifen.cellatlas"));
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// No store app is installed: the prompt just closes.
			}
			}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
			}
			});
			AlertDialog alert = builder.create();
			alert.show();
			}
		}
		}
}
