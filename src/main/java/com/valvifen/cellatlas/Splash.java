/*
 * The atlas list lives in the static Util.items, so parsing is skipped whenever an earlier launch
 * already filled it. The next screen is chosen inside the delayed task, which reads the Storage
 * flag only when it runs.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.valvifen.cellatlas.common.Util;
import com.valvifen.cellatlas.handler.CellAtlasListDomHandler;
import com.valvifen.cellatlas.storage.Storage;

/**
 * The launcher. It loads the atlas list once, then after a short pause opens the introduction
 * until it has been seen, else the atlas.
 */
public class Splash extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		if (Util.items.size() == 0) {
			new CellAtlasListDomHandler(this).parseCellAtlasList();
		}

		// The Handler is created on the main thread and so bound to its looper, so run() executes
		// on the UI thread 1500 ms later; finish() then removes the splash, so back does not
		// return to it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (new Storage(Splash.this).getIntroductionStatus()) {
					startActivity(new Intent(Splash.this, CellAtlas.class));
				} else {
					startActivity(new Intent(Splash.this, CellAtlasIntroduction.class));
				}
				finish();
			}
		}, 1500);
	}
}
