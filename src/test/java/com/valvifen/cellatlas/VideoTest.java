/*
 * Robolectric tests check the videos list screen and the video player screen by building each
 * activity, reading its views and simulating taps. The list test checks the tab bar, the top bar
 * layout, the two rows, and that tapping a row fires a VIEW intent, which it reads back through
 * next. The player test starts at clip 0 and calls assertPlaying after each pair of arrow taps to
 * check the clip, the counter and the arrow drawables.
 */
package com.valvifen.cellatlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 12 and 13: the videos list and the video player. */
public class VideoTest extends AppTest {

	/**
	 * Fails the test with an exception if the id is missing or is not a TextView.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void videosListsBothVideosAndATapOpensItsLink() {
		CellVideos videos = Robolectric.setupActivity(CellVideos.class);
		idle(100);
		assertTrue(AtlasTest.tabBar(videos).getChildAt(2).isSelected());
		ArrayList<View> found = new ArrayList<>();
		View screen = videos.getWindow().getDecorView();
		screen.findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.isEmpty());
		// Reusing found is sound only because the assertion above proved it empty, so index 0 is
		// the first Videos match.
		screen.findViewsWithText(found, "Videos", View.FIND_VIEWS_WITH_TEXT);
		ViewGroup topBar = (ViewGroup) videos.findViewById(R.id.cv_watermark).getParent();
		assertSame(topBar, found.get(0).getParent());
		// The bar holding the watermark must be the first child of its parent, so it sits at the
		// top of the layout.
		assertSame(topBar, ((ViewGroup) topBar.getParent()).getChildAt(0));
		ListView list = videos.findViewById(R.id.videoList);
		assertEquals(2, list.getChildCount());
		assertEquals("DM 1200", text(list.getChildAt(0), R.id.txtTitle));
		assertEquals("Length: 04.13", text(list.getChildAt(1), R.id.txtVideoListDescription));

		String[] codes = {"v8jXqgt0YyI", "yxjag58TPUs"};
		// Position and id are both pos, and each click must start one intent, which next consumes
		// before the following click.
		for (int pos = 0; pos < 2; pos++) {
			list.performItemClick(list.getChildAt(pos), pos, pos);
			Intent link = next(videos);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://www.youtube.com/watch?v=" + codes[pos], link.getDataString());
		}
		AtlasTest.assertLogoPulsesAndOpensTheVendorPage(videos);
	}

	/**
	 * The last check matters because getIdentifier returns 0 when no raw resource has that name.
	 */
	static void assertPlaying(PlayVideo player, String clip, String count, int left, int right) {
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.myvideo));
		assertEquals("android.resource://com.valvifen.cellatlas/raw/" + clip, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(count, text(player, R.id.cellAtlasVideoTitleTxt));
		assertEquals(left, DescriptionTest.background(player.findViewById(R.id.cellAtlasVideoBtnPrev)));
		assertEquals(right, DescriptionTest.background(player.findViewById(R.id.cellAtlasVideoBtnNext)));
		assertTrue(player.getResources().getIdentifier(clip, "raw", player.getPackageName()) != 0);
	}

	@Test
	public void playerStepsThroughTheClipsWithinBoundsTogglesInfoAndCloses() {
		PlayVideo player = Robolectric.buildActivity(PlayVideo.class,
				new Intent().putExtra("VideoName", 0)).setup().get();
		View next = player.findViewById(R.id.cellAtlasVideoBtnNext);
		View prev = player.findViewById(R.id.cellAtlasVideoBtnPrev);
		assertPlaying(player, "dm1200", "1 of 2", R.drawable.left_arrow_sel, R.drawable.right_arrow_selector);

		// From 1 of 2, the first tap moves to the last clip and the second must leave it there,
		// proving the upper bound.
		next.performClick();
		next.performClick();
		assertPlaying(player, "dm_analyzers", "2 of 2", R.drawable.left_arrow_selector, R.drawable.right_arrow_sel);
		// Likewise, two taps back from 2 of 2 must stop at the first clip.
		prev.performClick();
		prev.performClick();
		assertPlaying(player, "dm1200", "1 of 2", R.drawable.left_arrow_sel, R.drawable.right_arrow_selector);

		// Info text starts hidden, and each tap on btnInfo toggles it.
		View info = player.findViewById(R.id.play_video_Txt);
		assertEquals(View.GONE, info.getVisibility());
		player.findViewById(R.id.btnInfo).performClick();
		assertEquals(View.VISIBLE, info.getVisibility());
		player.findViewById(R.id.btnInfo).performClick();
		assertEquals(View.GONE, info.getVisibility());

		player.findViewById(R.id.btnBack).performClick();
		assertTrue(player.isFinishing());
	}
}
