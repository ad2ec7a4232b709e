/*
 * Shows the description of one leaf item: it reads the id, title and previous heading from the
 * starting intent, parses the item through ItemDescriptionDomHandler and fills the heading, text
 * and optional image section. The back label finishes this screen, and tapping the image area
 * opens CellAtlasImageView with the image paths and the item title.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.cellatlas.handler.ItemDescriptionDomHandler;
import com.valvifen.cellatlas.modal.ItemDescriptionModel;
import com.valvifen.tabwidget.TabHostProvider;
import com.valvifen.tabwidget.TabView;

import java.util.ArrayList;

public class CellAtlasDesc extends Activity implements View.OnClickListener {
	private TabHostProvider tabProvider = null;
	private TabView tabView = null;
	private TextView txtTitle, txtDesc, btnBack, txtTopBarTitle, txtForImages;
	private ImageView cvWatermark;
	private ItemDescriptionModel itemDescModel = null;
	private ArrayList<String> imgPath = null;
	private RelativeLayout rlCellImages;
	private RelativeLayout relAttachment;

	String cell_title = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		tabProvider = new CommonTabView(CellAtlasDesc.this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.cell_atlas_desc);
		setContentView(tabView.render(0));
		// The intent must carry extras under these three keys, as CellAtlas sets them;
		// cellAtlasPrevTitle must not be null, since its length is read below.
		String cell_id = getIntent().getExtras().getString("cellAtlasID");

		cell_title = getIntent().getExtras().getString("cellAtlasTitle");
		String cell_prev_title = getIntent().getExtras().getString(
				"cellAtlasPrevTitle");
		Log.i("Cell id", cell_id);

		ItemDescriptionDomHandler domHandler = new ItemDescriptionDomHandler(
				this, cell_id);
		itemDescModel = domHandler.parseItemDescription();

		txtTopBarTitle = findViewById(R.id.cellAtlasTxt);
		txtTitle = findViewById(R.id.txtTitle);
		txtForImages = findViewById(R.id.CellAtlasDescTxtForImages);
		txtDesc = findViewById(R.id.txtDescription);
		btnBack = findViewById(R.id.txtBackCellAtlas);

		rlCellImages = findViewById(R.id.rlCellIamges);
		relAttachment = findViewById(R.id.cell_atlas_descRelAttachment);
		// The attachment area is visible by default and hidden below when the description lacks
		// its attachment paths or its attachment title.
		relAttachment.setVisibility(View.VISIBLE);

		txtTopBarTitle.setText(cell_title);
		txtTitle.setText(cell_title);

		if (itemDescModel.getContent() != null) {
			txtDesc.setText(itemDescModel.getContent());
			Log.i("Content", itemDescModel.getContent());
		}
		if (itemDescModel.getAttachmentPath() != null
				&& itemDescModel.getTitleAttachment() != null) {
			// imgPath stays null without an attachment; CellAtlasImageView then loads nothing in
			// onResume.
			imgPath = new ArrayList<String>();
			txtForImages.setText(itemDescModel.getTitleAttachment());
			Log.i("Iamge Path", " \t\t" + itemDescModel.getTitleAttachment());
			for (String s : itemDescModel.getAttachmentPath()) {
				imgPath.add(s);
			}
		} else {
			relAttachment.setVisibility(View.INVISIBLE);
		}

		// A 20-character heading shows its first 12 characters plus "...", 15 in all; one of
		// exactly 15 characters shows whole.
		if (cell_prev_title.length() > 15)
			btnBack.setText(cell_prev_title.substring(0, 12) + "...");
		else
			btnBack.setText(cell_prev_title);
		btnBack.setOnClickListener(this);
		rlCellImages.setOnClickListener(this);

		cvWatermark = findViewById(R.id.cv_watermark);
		new LogoAnimator(cvWatermark, this);
	}

	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == rlCellImages) {
			Intent intentImages = new Intent(this, CellAtlasImageView.class);
			intentImages.putStringArrayListExtra("ImagePath", imgPath);
			intentImages.putExtra("TitleText", cell_title);
			startActivity(intentImages);
		}
	}
}
