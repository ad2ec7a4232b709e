/*
 * Drives the atlas screens through their UI: which screen launch opens, the introduction page,
 * walking the item tree down and back up, the tab bar and the pulsing logo. Most tests call launch
 * first, because the atlas reads the shared item list that the splash fills.
 */
package com.valvifen.cellatlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.cellatlas.common.Util;
import com.valvifen.cellatlas.storage.Storage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1, 2, 3, 7 and 14: launch, introduction, atlas browsing, tab bar and logo. */
public class AtlasTest extends AppTest {

	@Test
	public void launchLoadsTheAtlasOnceAndOpensTheIntroductionOnlyOnAFirstRun() {
		// A fresh run has no stored introduction flag, so the splash opens the introduction and
		// fills the list with 15 items.
		assertOpens(CellAtlasIntroduction.class, launch());
		assertEquals(15, Util.items.size());

		new Storage(RuntimeEnvironment.getApplication()).setIntroductionStatus(true);
		assertOpens(CellAtlas.class, launch());
		// Still 15 after a second launch, because the splash parses only into an empty list.
		assertEquals(15, Util.items.size());
	}

	@Test
	public void introductionShowsItsPageAndContinueOpensTheAtlas() throws Exception {
		CellAtlasIntroduction intro = Robolectric.setupActivity(CellAtlasIntroduction.class);
		WebView page = intro.findViewById(R.id.introductonwbDesc);
		String url = shadowOf(page).getLastLoadedUrl();
		// The URL minus the asset prefix is the asset path; open throws if that file is absent,
		// which fails the test.
		intro.getAssets().open(url.substring("file:///android_asset/".length())).close();

		intro.findViewById(R.id.introductonTxtContinue).performClick();

		assertOpens(CellAtlas.class, next(intro));
		assertTrue(intro.isFinishing());
		assertTrue(new Storage(intro).getIntroductionStatus());
	}

	@Test
	public void browsingGoesDownTwoLevelsToALeafAndBackUp() {
		launch();
		CellAtlas atlas = Robolectric.setupActivity(CellAtlas.class);
		ListView list = atlas.findViewById(R.id.cell_atlas_Listview);
		TextView title = atlas.findViewById(R.id.cellAtlasTxt);
		TextView back = atlas.findViewById(R.id.txtBackCellAtlas);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(View.INVISIBLE, back.getVisibility());

		// performItemClick(null, position, id) runs the list's item listener without a drawn row.
		// Position 0 at the top is Blood cells, and position 1 under it is White blood cells.
		list.performItemClick(null, 0, 0);
		assertEquals("Blood cells", title.getText().toString());
		assertEquals("Cell Atlas", back.getText().toString());
		list.performItemClick(null, 1, 1);
		assertEquals("White blood cells", title.getText().toString());
		assertEquals("Blood cells", back.getText().toString());
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		// Position 0 there is a leaf, so the atlas starts the description instead of showing
		// another list.
		Intent desc = next(atlas);
		assertOpens(CellAtlasDesc.class, desc);
		assertEquals("121", desc.getStringExtra("cellAtlasID"));
		assertEquals("Neutrophil", desc.getStringExtra("cellAtlasTitle"));
		assertEquals("White blood cells", desc.getStringExtra("cellAtlasPrevTitle"));

		// Each back tap climbs one level and relabels back with the next parent up, then hides it
		// at the top.
		back.performClick();
		assertEquals("Blood cells", title.getText().toString());
		assertEquals("Cell Atlas", back.getText().toString());
		back.performClick();
		assertEquals("Cell Atlas", title.getText().toString());
		assertEquals(View.INVISIBLE, back.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void backLabelStaysHiddenOnTheTopListAfterALeafWasOpened() {
		launch();
		ActivityController<CellAtlas> controller = Robolectric.buildActivity(CellAtlas.class).setup();
		ListView list = controller.get().findViewById(R.id.cell_atlas_Listview);
		list.performItemClick(null, 2, 2);
		assertOpens(CellAtlasDesc.class, next(controller.get()));

		// Pausing and resuming after a leaf was opened must not bring back the hidden back label.
		controller.pause().resume();

		assertEquals(View.INVISIBLE, controller.get().findViewById(R.id.txtBackCellAtlas).getVisibility());
		assertEquals("Cell Atlas", text(controller.get(), R.id.cellAtlasTxt));
	}

	@Test
	public void anEmptyAtlasSendsTheAtlasBackToSplash() {
		// There is no launch here, so the list that was cleared before the test is still empty.
		CellAtlas atlas = Robolectric.setupActivity(CellAtlas.class);
		assertTrue(atlas.isFinishing());
		assertOpens(Splash.class, next(atlas));
	}

	/** The tab bar is the last child of the screen that TabView.render builds. */
	static ViewGroup tabBar(Activity activity) {
		// The first child of android.R.id.content is the view set as content, here the TabView
		// screen; with the bar at the bottom, the bar is its last child.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (ViewGroup) screen.getChildAt(screen.getChildCount() - 1);
	}

	@Test
	public void tabBarMarksTheCurrentTabAndOpensTheOthers() {
		launch();
		CellAtlas atlas = Robolectric.setupActivity(CellAtlas.class);
		ViewGroup bar = tabBar(atlas);
		assertEquals(3, bar.getChildCount());
		assertTrue(bar.getChildAt(0).isSelected());
		assertEquals(false, bar.getChildAt(1).isSelected());

		// Every tab starts its intent when tapped, even the current one, tab 0.
		bar.getChildAt(1).performClick();
		assertOpens(CellQuiz.class, next(atlas));
		bar.getChildAt(2).performClick();
		assertOpens(CellVideos.class, next(atlas));
		bar.getChildAt(0).performClick();
		assertOpens(CellAtlas.class, next(atlas));
	}

	/** Runs the watermark's current animation to its end and returns the one that follows. */
	static Animation endAnimation(View watermark) {
		Animation running = watermark.getAnimation();
		// A first call at time 0 starts the animation and one at 60000 ms ends it, so its end
		// listener installs the next one.
		running.getTransformation(0, new Transformation());
		running.getTransformation(60_000, new Transformation());
		return watermark.getAnimation();
	}

	/** The screen's watermark pulses down and up without end, and a tap opens the vendor's page. */
	static void assertLogoPulsesAndOpensTheVendorPage(Activity screen) {
		View logo = screen.findViewById(R.id.cv_watermark);
		Animation down = logo.getAnimation();
		Animation up = endAnimation(logo);
		assertTrue(up != down);
		// The pulse comes back to the very same down animation, so it repeats without end.
		assertSame(down, endAnimation(logo));

		logo.performClick();
		Intent site = next(screen);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.vendor.example/", site.getDataString());
	}

	@Test
	public void logoKeepsPulsingAndOpensTheVendorPage() {
		launch();
		assertLogoPulsesAndOpensTheVendorPage(Robolectric.setupActivity(CellAtlas.class));
	}
}
