/*
 * Shows one image at a time from a list of asset paths passed in the intent, with arrow buttons
 * stepping an index and an "n of N" heading. setImage decodes the asset, places it through an
 * image matrix chosen by the view's width, and sets arrow drawables for the first, middle or last
 * image. Touch events drag and pinch-zoom the same matrix: each gesture saves a copy, and every
 * move rebuilds the transform from that copy. The current image loads shortly after each onResume.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.util.ArrayList;

public class CellAtlasImageView extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	private TextView btnBack, titleTxt;
	private Button btnLeftArrow, btnRightArrow;
	private ImageView cellImage, cvWatermark;
	private ArrayList<String> imgPath = null;
	/**
	 * Index into imgPath of the image on screen; the arrows keep it between 0 and size-1.
	 */
	private int imageCount = 0;

	private String TAG = this.getClass().getSimpleName();
	/**
	 * Touch modes: NONE between gestures, DRAG with one finger, ZOOM once a second finger lands
	 * more than 5 pixels from the first.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	Matrix matrix = new Matrix();
	/**
	 * matrix is what the view shows; savedMatrix is its copy at the start of a drag or pinch, so
	 * each move applies to the same base instead of adding to the last move.
	 */
	Matrix savedMatrix = new Matrix();

	int mode = NONE;

	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger spacing when the pinch began, the divisor of the zoom scale.
	 */
	float oldDist = 1f;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.cell_atlas_image_view);
		imgPath = getIntent().getStringArrayListExtra("ImagePath");
		String btnTxt = getIntent().getStringExtra("TitleText");
		cellImage = findViewById(R.id.cell_atlas_image_viewImageView);
		cellImage.setOnTouchListener(this);
		btnBack = findViewById(R.id.txtBackCellAtlas);
		btnBack.setOnClickListener(this);
		btnBack.setText(btnTxt);
		btnLeftArrow = findViewById(R.id.cell_atlas_image_viewBtnPrev);
		btnLeftArrow.setOnClickListener(this);
		btnLeftArrow.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.left_arrow_selector));

		btnRightArrow = findViewById(R.id.cell_atlas_image_viewBtnNext);
		btnRightArrow.setOnClickListener(this);
		btnRightArrow.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.right_arrow_selector));
		titleTxt = findViewById(R.id.cellAtlasTxt);

		cvWatermark = findViewById(R.id.cv_watermark);
		new LogoAnimator(cvWatermark, this);
	}

	public void onClick(View v) {
		if (v == btnLeftArrow) {
			// The index is stepped and stepped back if it leaves the list, so a left tap on the
			// first image reloads nothing.
			imageCount--;
			if (imageCount < 0) {
				imageCount++;
			} else {
				setImage(imageCount);
			}
		} else if (v == btnRightArrow) {
			imageCount++;
			if (imageCount >= imgPath.size()) {
				imageCount--;
			} else {
				setImage(imageCount);
			}
		} else if (v == btnBack) {
			finish();
		}
	}

	private void setImage(int imgCount) {
		try {
			// The path and page number come from the field imageCount; every caller passes that
			// same value.
			int pageNumber = imageCount + 1;
			BufferedInputStream buf = new BufferedInputStream(getAssets().open(
					imgPath.get(imageCount)));
			Bitmap bm = BitmapFactory.decodeStream(buf);

			// get screen width
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();

			Log.e("MORGAN DEBUG", "Width, height = " + cellImage.getWidth()
					+ "," + cellImage.getHeight());

			int iVWidth;

			// A view that still reports size 0 uses the display size instead, with the height
			// reduced by a third of the bitmap's height.
			if (cellImage.getWidth() == 0)
				iVWidth = width;
			else
				iVWidth = cellImage.getWidth();

			int iVHeight;
			if (cellImage.getHeight() == 0)
				iVHeight = height - bm.getHeight() / 3;
			else
				iVHeight = cellImage.getHeight();

			matrix.reset();

			// Wider than 320 centres the bitmap unscaled: a 400x500 bitmap in a 480x700 view moves
			// by (40, 100). Up to 250 it is scaled by 0.5, and from 251 to 320 by 0.7, each about
			// a pivot taken from the view and bitmap sizes.
			if (iVWidth > 320) {
				if (cellImage.getHeight() == 0)
					iVHeight = height - bm.getHeight() / 2;
				else
					iVHeight = cellImage.getHeight();
				matrix.setTranslate(
						(int) (0.5f * (iVWidth - bm.getWidth())),
						(int) (0.5f * (iVHeight - bm.getHeight())));
			} else if (iVWidth <= 250) {
				matrix.setScale(0.5f, 0.5f, (iVWidth / 2f
						- (bm.getWidth() / 4.3f)),
						iVHeight / 3.3f);
			} else {
				matrix.setScale(0.7f, 0.7f, (iVWidth / 2f
						- (bm.getWidth() / 3f)), iVHeight / 2f);
			}

			cellImage.setImageMatrix(matrix);
			cellImage.setImageBitmap(bm);
			buf.close();
			titleTxt.setText(pageNumber + " of " + imgPath.size());

			// With one image both arrows get the _sel drawables; on the first of several the left
			// does, on the last the right does, and between them both get the selectors.
			if (imgPath.size() == 1) {
				btnRightArrow.setBackgroundResource(R.drawable.right_arrow_sel);
				btnLeftArrow.setBackgroundResource(R.drawable.left_arrow_sel);
			} else if (imgPath.size() > 1 && imageCount > 0
					&& imgCount < imgPath.size() - 1) {
				btnRightArrow
						.setBackgroundResource(R.drawable.right_arrow_selector);
				btnLeftArrow
						.setBackgroundResource(R.drawable.left_arrow_selector);

			} else if (imgPath.size() > 1 && imageCount > 0
					&& imageCount == imgPath.size() - 1) {
				btnLeftArrow
						.setBackgroundResource(R.drawable.left_arrow_selector);
				btnRightArrow.setBackgroundResource(R.drawable.right_arrow_sel);
			}

			else if (imgPath.size() >= 1 && imageCount == 0) {
				btnLeftArrow.setBackgroundResource(R.drawable.left_arrow_sel);
				btnRightArrow
						.setBackgroundResource(R.drawable.right_arrow_selector);

			}
		} catch (Exception e) {
			// Any failure, such as a missing asset or a bitmap that cannot be decoded, ends here
			// and leaves the previous image and heading on screen.
			e.printStackTrace();

		}
	}

	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;
		// Set on every event so the view follows the matrix from the first touch.
		view.setScaleType(ImageView.ScaleType.MATRIX);
		// Handle touch events here...

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			Log.d(TAG, "mode=DRAG");
			mode = DRAG;
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; further moves do nothing until a new gesture starts
		// or another finger lands and starts a pinch.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			Log.d(TAG, "mode=NONE");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDist = spacing(event);
			Log.d(TAG, "oldDist=" + oldDist);
			// Ignoring spacings of 5 pixels or less also keeps oldDist away from zero, since it
			// divides the scale.
			if (oldDist > 5f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				Log.d(TAG, "mode=ZOOM");
			}

			break;
		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {
				// The offset is measured from the gesture's start and applied to the saved matrix,
				// so a 30-pixel drag moves the image 30 pixels however many move events arrive.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY()
						- start.y); // create the transformation in the matrix of points
			} else if (mode == ZOOM) {
				// pinch zooming
				float newDist = spacing(event);
				Log.d(TAG, "newDist=" + newDist);
				if (newDist > 5f) {
					matrix.set(savedMatrix);
					// For example, fingers 100 pixels apart moving to 150 give a scale of 1.5
					// about the midpoint.
					// A scale above 1 zooms in, below 1 zooms out.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}

			}
			break;
		}

		view.setImageMatrix(matrix);

		// Returning true keeps the rest of this gesture's events coming to this listener.
		return true; // indicate event was handled
	}

	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Straight-line distance between the first two pointers: fingers at (0, 0) and (30, 40)
		// are 50 apart. The event must hold at least two pointers.
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each return to the screen reloads the image at imageCount 200 ms later on the main
		// thread; by then setImage reads the view's size, and it falls back to the display size
		// while that size is 0.
		if (imgPath != null) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					setImage(imageCount);
				}
			}, 200);
		}

	}

}
