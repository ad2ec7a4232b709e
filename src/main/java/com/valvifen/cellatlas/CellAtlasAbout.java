/*
 * Builds its screen in onCreate: the title bar is removed, fullscreen is set, then the layout is
 * inflated and its WebView is pointed at a bundled HTML file; onContinueClick only finishes the
 * activity.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * The about page of the quiz, an HTML page from the assets. Continue closes it.
 */
public class CellAtlasAbout extends Activity {
	private WebView webview;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.about);

		webview = findViewById(R.id.aboutwbDesc);

		webview.setPadding(5, 10, 5, 15);

		webview.loadUrl("file:///android_asset/HtmlFiles/abouthtml.html");
	}

	/**
	 * Public with one View parameter, as a layout onClick attribute requires.
	 */
	public void onContinueClick(View v) {
		finish();
	}
}
