/*
 * Covers the description screen, the image viewer and the rate prompt. Screens are reached as a
 * user would reach them: launch fills the atlas, taps walk the list to a leaf, and the Intent the
 * atlas started goes to buildActivity, so each screen gets the same extras. Touches are built by
 * hand to drag and pinch, and the rate prompt is steered by writing the rate preferences before a
 * screen starts.
 */
package com.valvifen.cellatlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valvifen.cellatlas.common.Util;
import com.valvifen.cellatlas.handler.ItemDescriptionDomHandler;
import com.valvifen.cellatlas.modal.ItemDescriptionModel;
import com.valvifen.cellatlas.modal.ItemModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 4, 5 and 6: item description, image viewer and rate prompt. */
public class DescriptionTest extends AppTest {

	/** Opens the atlas and taps its way down the given list positions to a leaf. */
	static Intent openLeaf(int... positions) {
		// The positions are one tap per level: (0, 1, 0) goes to Blood cells, then White blood
		// cells, then Neutrophil. The last tap must land on a leaf, or no description is started.
		launch();
		CellAtlas atlas = Robolectric.setupActivity(CellAtlas.class);
		ListView list = atlas.findViewById(R.id.cell_atlas_Listview);
		for (int pos : positions) {
			list.performItemClick(null, pos, pos);
		}
		Intent leaf = next(atlas);
		assertOpens(CellAtlasDesc.class, leaf);
		return leaf;
	}

	@Test
	public void descriptionShowsTheItemAndOpensItsImages() {
		CellAtlasDesc desc = Robolectric.buildActivity(CellAtlasDesc.class, openLeaf(0, 1, 0)).setup().get();

		assertEquals("Neutrophil", text(desc, R.id.txtTitle));
		assertEquals("Neutrophil", text(desc, R.id.cellAtlasTxt));
		assertTrue(text(desc, R.id.txtDescription).startsWith("Neutrophils are"));
		assertEquals("Images of the neutrophil", text(desc, R.id.CellAtlasDescTxtForImages));
		// The back label shows the parent's title shortened with an ellipsis.
		assertEquals("White blood ...", text(desc, R.id.txtBackCellAtlas));
		assertEquals(View.VISIBLE, desc.findViewById(R.id.cell_atlas_descRelAttachment).getVisibility());

		// Tapping the images area passes the three image paths and the item's title on to the
		// viewer.
		desc.findViewById(R.id.rlCellIamges).performClick();
		Intent images = next(desc);
		assertOpens(CellAtlasImageView.class, images);
		assertEquals(3, images.getStringArrayListExtra("ImagePath").size());
		assertEquals("Neutrophil", images.getStringExtra("TitleText"));

		desc.findViewById(R.id.txtBackCellAtlas).performClick();
		assertTrue(desc.isFinishing());
	}

	@Test
	public void aLeafWithoutAttachmentsHidesThatPart() {
		// Position 2 at the top is already a leaf, so its back label is the atlas title; it has no
		// attachments, so that part is hidden.
		CellAtlasDesc desc = Robolectric.buildActivity(CellAtlasDesc.class, openLeaf(2)).setup().get();
		assertEquals("Epithelial cell", text(desc, R.id.txtTitle));
		assertEquals("Cell Atlas", text(desc, R.id.txtBackCellAtlas));
		assertEquals(View.INVISIBLE, desc.findViewById(R.id.cell_atlas_descRelAttachment).getVisibility());
	}

	@Test
	public void everyLeafHasADescriptionWhoseImagesAreInTheAssets() throws Exception {
		launch();
		Context context = RuntimeEnvironment.getApplication();
		int leaves = 0;
		// An item is a leaf when no item names it as its parent. Every pair is compared, so 15
		// items mean 225 checks, and an id that is not a number would throw.
		for (ItemModel item : Util.items) {
			boolean leaf = true;
			for (ItemModel other : Util.items) {
				leaf &= other.getParentId() != Integer.parseInt(item.getId());
			}
			if (leaf) {
				leaves++;
				ItemDescriptionModel model = new ItemDescriptionDomHandler(context, item.getId()).parseItemDescription();
				assertNotNull(item.getTitle(), model.getContent());
				if (model.getAttachmentPath() != null) {
					for (String path : model.getAttachmentPath()) {
						context.getAssets().open(path).close();
					}
				}
			}
		}
		assertEquals(11, leaves);
		// For id "1" the parser returns null rather than an empty model.
		assertNull(new ItemDescriptionDomHandler(context, "1").parseItemDescription());
	}

	static CellAtlasImageView viewImages(Intent leaf) {
		CellAtlasDesc desc = Robolectric.buildActivity(CellAtlasDesc.class, leaf).setup().get();
		desc.findViewById(R.id.rlCellIamges).performClick();
		CellAtlasImageView viewer = Robolectric.buildActivity(CellAtlasImageView.class, next(desc)).setup().get();
		// 300 ms lets the viewer's queued work run before the test reads its image.
		idle(300);
		return viewer;
	}

	static int background(View button) {
		// The resource id the button's background was created from, which tells the end-state
		// arrow from the normal one.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	static void assertPage(CellAtlasImageView viewer, String page, int left, int right) {
		assertEquals(page, text(viewer, R.id.cellAtlasTxt));
		assertEquals(left, background(viewer.findViewById(R.id.cell_atlas_image_viewBtnPrev)));
		assertEquals(right, background(viewer.findViewById(R.id.cell_atlas_image_viewBtnNext)));
	}

	@Test
	public void imageViewerStepsThroughTheImagesWithinBounds() {
		CellAtlasImageView viewer = viewImages(openLeaf(0, 1, 0));
		View prev = viewer.findViewById(R.id.cell_atlas_image_viewBtnPrev);
		View next = viewer.findViewById(R.id.cell_atlas_image_viewBtnNext);
		assertNotNull(((ImageView) viewer.findViewById(R.id.cell_atlas_image_viewImageView)).getDrawable());
		assertEquals("Neutrophil", text(viewer, R.id.txtBackCellAtlas));
		// On the first image the left arrow shows its end state and the right arrow its normal
		// selector.
		assertPage(viewer, "1 of 3", R.drawable.left_arrow_sel, R.drawable.right_arrow_selector);

		next.performClick();
		assertPage(viewer, "2 of 3", R.drawable.left_arrow_selector, R.drawable.right_arrow_selector);
		// Two taps from image 2 stop at 3 of 3: next does nothing on the last image, and prev
		// likewise stops at the first.
		next.performClick();
		next.performClick();
		assertPage(viewer, "3 of 3", R.drawable.left_arrow_selector, R.drawable.right_arrow_sel);

		prev.performClick();
		prev.performClick();
		prev.performClick();
		assertPage(viewer, "1 of 3", R.drawable.left_arrow_sel, R.drawable.right_arrow_selector);
	}

	@Test
	public void aSingleImageShowsBothEndStates() {
		CellAtlasImageView viewer = viewImages(openLeaf(0, 2));
		assertPage(viewer, "1 of 1", R.drawable.left_arrow_sel, R.drawable.right_arrow_sel);
	}

	static MotionEvent touch(int action, float... xy) {
		// Coordinates come in x, y pairs, so (60, 30) is one pointer and (100, 100, 100, 250) is
		// two; pointer ids follow their order.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float[] matrixOf(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void aDragMovesTheImageAndAPinchScalesIt() {
		CellAtlasImageView viewer = viewImages(openLeaf(0, 1, 0));
		ImageView image = viewer.findViewById(R.id.cell_atlas_image_viewImageView);
		float[] before = matrixOf(image);

		// A down at (10, 10) and a move to (60, 30) should shift the image by (50, 20), the
		// difference between the two points.
		viewer.onTouch(image, touch(MotionEvent.ACTION_DOWN, 10, 10));
		viewer.onTouch(image, touch(MotionEvent.ACTION_MOVE, 60, 30));
		viewer.onTouch(image, touch(MotionEvent.ACTION_UP, 60, 30));
		float[] dragged = matrixOf(image);
		assertEquals(before[Matrix.MTRANS_X] + 50, dragged[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 20, dragged[Matrix.MTRANS_Y], 0.01);

		viewer.onTouch(image, touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Two fingers 100 px apart, then moved 150 px apart, should scale the image by 150 / 100 =
		// 1.5.
		viewer.onTouch(image, touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 100, 200));
		viewer.onTouch(image, touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 250));
		assertEquals(dragged[Matrix.MSCALE_X] * 1.5f, matrixOf(image)[Matrix.MSCALE_X], 0.01);
	}

	static SharedPreferences rate() {
		// The launch counter and the rated flag live in the preferences file rate, under
		// times_opened and hasRated.
		return RuntimeEnvironment.getApplication().getSharedPreferences("rate", Context.MODE_PRIVATE);
	}

	/** Starts the atlas with the launch count and rating given, and taps its first item. */
	static CellAtlas tapAfterLaunches(int timesOpenedBefore, boolean hasRated) {
		launch();
		rate().edit().putInt("times_opened", timesOpenedBefore).putBoolean("hasRated", hasRated).commit();
		CellAtlas atlas = Robolectric.setupActivity(CellAtlas.class);
		((ListView) atlas.findViewById(R.id.cell_atlas_Listview)).performItemClick(null, 0, 0);
		return atlas;
	}

	static AlertDialog shownDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be an old one already dismissed, so only a dialog that is showing
		// counts.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void theFourthLaunchAsksToRateAndYesOpensTheStore() {
		// The atlas counts this launch, so the stored 3 becomes 4, a multiple of four, and the
		// prompt shows.
		CellAtlas atlas = tapAfterLaunches(3, false);
		AlertDialog dialog = shownDialog();
		assertNotNull(dialog);

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// 100 ms lets the work the click queued, such as dismissing the dialog, run.
		idle(100);

		Intent store = next(atlas);
		assertTrue(rate().getBoolean("hasRated", false));
		// Yes marks the app rated and resets the counter to 0.
		assertEquals(0, rate().getInt("times_opened", -1));
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.valvifen.cellatlas", store.getDataString());
	}

	@Test
	public void yesWithoutAStoreAppClosesThePromptInTheAtlasAndTheQuiz() {
		// checkActivities(true) makes starting an Intent that no activity resolves throw, as on a
		// device without a store app; the prompt must still close in both screens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapAfterLaunches(3, false);
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertNull(shownDialog());

		// The quiz menu prompts on the stored 4 itself, without counting a launch first.
		rate().edit().putInt("times_opened", 4).putBoolean("hasRated", false).commit();
		Robolectric.setupActivity(CellQuiz.class);
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertNull(shownDialog());
		assertTrue(rate().getBoolean("hasRated", false));
	}

	@Test
	public void noClosesThePromptAndOnlyEveryFourthUnratedLaunchAsks() {
		tapAfterLaunches(3, false);
		AlertDialog dialog = shownDialog();
		// No closes the prompt but leaves hasRated false, so later launches may ask again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(dialog.isShowing());
		assertFalse(rate().getBoolean("hasRated", false));

		// reset clears the shadow's latest dialog, so the dismissed one cannot be read below.
		ShadowAlertDialog.reset();
		// 4 becomes 5, which is not a multiple of four, so there is no prompt.
		tapAfterLaunches(4, false);
		assertNull(shownDialog());
		// With hasRated true no prompt shows, although the count still rises from 7 to 8.
		tapAfterLaunches(7, true);
		assertNull(shownDialog());
		assertEquals(8, rate().getInt("times_opened", -1));
	}
}
