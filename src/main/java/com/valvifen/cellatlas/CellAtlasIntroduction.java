/*
 * Shows the bundled introduction page from the app's assets in a WebView; onContinueClick opens
 * the atlas list and records in Storage that the introduction was seen.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.valvifen.cellatlas.storage.Storage;

public class CellAtlasIntroduction extends Activity {
	private WebView webview;
	private Storage storageStatus;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.introduction);

		storageStatus = new Storage(this);

		webview = findViewById(R.id.introductonwbDesc);

		webview.setPadding(5, 10, 5, 15);

		webview.loadUrl("file:///android_asset/HtmlFiles/introhtml.html");
	}

	public void onContinueClick(View v) {
		startActivity(new Intent(this, CellAtlas.class));
		// finish() takes this screen off the back stack, so Back from the atlas list skips the
		// introduction.
		storageStatus.setIntroductionStatus(true);
		finish();// finish this current activity
	}
}
