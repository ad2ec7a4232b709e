/*
 * Shows the atlas as a drill-down list: tapping an item that has children replaces the list with
 * those children, and tapping one without children opens CellAtlasDesc with its id, its title and
 * the current heading. prvId holds the path of list ids on screen as a comma-separated string
 * starting at "0". Two stacks hold the heading and the back-button label for each level; drilling
 * in pushes onto both and extends the path, and the back label pops both and trims the path. A
 * launch counter in the "rate" preferences drives a rating prompt that showDialog may raise on a
 * tap.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.cellatlas.common.CellAtlasListAdapter;
import com.valvifen.cellatlas.common.Util;
import com.valvifen.cellatlas.modal.ItemModel;
import com.valvifen.tabwidget.TabHostProvider;
import com.valvifen.tabwidget.TabView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class CellAtlas extends Activity implements View.OnClickListener {
	private TabHostProvider tabProvider = null;
	private TabView tabView = null;
	private TextView txtBack;
	private ListView itemListView;
	private CellAtlasListAdapter cellListAdapter;
	private ArrayList<ItemModel> arrayItemList = new ArrayList<ItemModel>();
	/**
	 * cell_id is the id last tapped; prvId starts as "0", the top-level list, and becomes "0,5,12"
	 * after drilling into item 5 and then item 12.
	 */
	private String cell_id = "0", prvId = cell_id;
	private String cellAtlasPrevTitle, title;
	private TextView txtAtlasTitle;
	/**
	 * The top of stackPrvTitle is the heading on screen, seeded with the top-level title; the top
	 * of stackPrvBack is the back label, the heading one level up, so it stays one entry shorter.
	 */
	private Stack<String> stackPrvTitle = new Stack<String>();
	private Stack<String> stackPrvBack = new Stack<String>();
	private ImageView cvWatermark;
	private SharedPreferences mPrefs = null;
	/**
	 * Launch count read by CheckForRate; showDialog resets it to 0 once it reaches a multiple of
	 * four.
	 */
	private int timesOpened;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		tabProvider = new CommonTabView(CellAtlas.this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.cell_atlas);
		setContentView(tabView.render(0));
		txtBack = findViewById(R.id.txtBackCellAtlas);
		txtBack.setOnClickListener(this);
		txtAtlasTitle = findViewById(R.id.cellAtlasTxt);
		cellAtlasPrevTitle = getResources().getString(R.string.cellAtlasString);
		stackPrvTitle.push(cellAtlasPrevTitle);

		mPrefs = getSharedPreferences("rate", MODE_PRIVATE);

		Log.d("alex", "UTIL: " + Util.items.size());

		// check to load cellatlas data
		if (Util.items.size() == 0) {
			// onCreate keeps running after finish(), so the list below is built either way; the
			// launch is counted only when data is present.
			finish();
			startActivity(new Intent(this, Splash.class));
		} else {
			CheckForRate();
		}

		itemListView = findViewById(R.id.cell_atlas_Listview);
		// The adapter is built for a parent id, and "0" lists the top level; each level gets a new
		// adapter rather than a refilled one.
		cellListAdapter = new CellAtlasListAdapter(this, cell_id);
		itemListView.setAdapter(cellListAdapter);
		itemListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				showDialog();

				boolean hasChildren = false;
				Iterator<ItemModel> it = Util.items.iterator();
				arrayItemList = cellListAdapter.getItemList();

				cell_id = arrayItemList.get(pos).getId();
				title = arrayItemList.get(pos).getTitle();

				// Scans every loaded item for one whose parent id equals the tapped id; any match
				// counts as drilling in. cell_id must parse as an integer.
				while (it.hasNext()) {
					ItemModel item = it.next();
					if (item.getParentId() == Integer.parseInt(cell_id)) {
						hasChildren = true;
						
						}
					}

				if (hasChildren) {
					cellListAdapter = new CellAtlasListAdapter(CellAtlas.this,
							cell_id);
					cellListAdapter.notifyDataSetChanged();
					itemListView.setAdapter(cellListAdapter);
					txtBack.setVisibility(View.VISIBLE);
					// The current heading must become the back label before the tapped title is
					// pushed as the new heading.
					stackPrvBack.push(stackPrvTitle.peek());
					stackPrvTitle.push(title);
					txtBack.setText(stackPrvBack.peek());
					txtAtlasTitle.setText(stackPrvTitle.peek());
					prvId = prvId + "," + cell_id;
				} else {
					Intent i = new Intent(CellAtlas.this, CellAtlasDesc.class);
					i.putExtra("cellAtlasID", cell_id);
					i.putExtra("cellAtlasTitle", title);
					// The heading of the list on screen goes along, and CellAtlasDesc shows it on
					// its back button.
					i.putExtra("cellAtlasPrevTitle", stackPrvTitle.peek());
					startActivity(i);
				}

			}
		});

		cvWatermark = findViewById(R.id.cv_watermark);
		new LogoAnimator(cvWatermark, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// prvId is the path of the list on screen, so "0" is the top list. cell_id, the last
		// clicked id, may be a leaf that opened a description.
		if (prvId.equalsIgnoreCase("0")) {
			txtBack.setVisibility(View.INVISIBLE);
			txtAtlasTitle.setText(stackPrvTitle.peek());
		}
		else{
			txtBack.setVisibility(View.VISIBLE);
		}
	}

	public void onClick(View v) {
		showDialog();
		if (v == txtBack) {
			// Back shows the parent level, the second-to-last id of the path: for "0,5,12" the
			// adapter is built for "5" and prvId is rebuilt as "0,5". At the top, "0" splits to
			// one id, so nothing changes.
			String tempId[] = prvId.split(",");
			if ((tempId.length - 2) >= 0) {
				cellListAdapter = new CellAtlasListAdapter(CellAtlas.this,
						tempId[tempId.length - 2]);
				cellListAdapter.notifyDataSetChanged();
				itemListView.setAdapter(cellListAdapter);
				prvId = null;
				for (int i = 0; i < tempId.length - 1; i++) {
					if (prvId != null)
						prvId += ("," + tempId[i]);
					else
						prvId = tempId[i];
				}

				// Re-splitting tells whether the new level is the top; a single id hides the back
				// label.
				tempId = prvId.split(",");

				stackPrvTitle.pop();
				stackPrvBack.pop();

				if (!stackPrvTitle.empty()) {
					txtAtlasTitle.setText(stackPrvTitle.peek());
					txtBack.setVisibility(View.VISIBLE);
				}else{
					txtAtlasTitle.setText(cellAtlasPrevTitle);
					txtBack.setVisibility(View.INVISIBLE);
					}

				if (!stackPrvBack.empty()) {
					txtBack.setText(stackPrvBack.peek());
				}

				if (tempId.length == 1) {
					txtBack.setVisibility(View.INVISIBLE);
				}

			}

		}

	}

	/**
	 * Reads, increments and commits times_opened, then clears mPrefs so showDialog reopens the
	 * preferences itself; with mPrefs null a second call does nothing.
	 */
	public void CheckForRate() {
		if (mPrefs != null) {
			timesOpened = mPrefs.getInt("times_opened", 0);
			timesOpened++;
			SharedPreferences.Editor e = mPrefs.edit();
			e.putInt("times_opened", timesOpened);
			e.commit();
			mPrefs = null;
			Log.d("TEST", "times opened: " + timesOpened);
		}
	}

	public void showDialog() {
		// After the 8th launch timesOpened is 8, so the first tap resets it to 0 and, unless
		// hasRated is set, saves 0 and shows the prompt; later taps do nothing since the count is
		// now 0.
		if ((timesOpened % 4) == 0 && timesOpened != 0) {
			timesOpened = 0;

			if (mPrefs == null) {
				mPrefs = getSharedPreferences("rate", MODE_PRIVATE);
			}

			boolean hasRated = mPrefs.getBoolean("hasRated", false);

			if (!hasRated) {
				final SharedPreferences.Editor e = mPrefs.edit();

				e.putInt("times_opened", timesOpened);
				e.commit();
				mPrefs = null;

				Log.d("TEST", "saved times_opened:" + timesOpened);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Do you want to rate this app?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// The outer editor records acceptance, so later launches
										// skip the prompt.
										e.putBoolean("hasRated", true);
										e.commit();
										Intent goToMarket = new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("market://details?id=com.valvifen.cellatlas"));
										try {
											startActivity(goToMarket);
										} catch (ActivityNotFoundException ex) {
											// No store app is installed: the prompt just closes.
										}
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Declining only closes the dialog; the counter is already
										// saved as 0, so the prompt can come back after four more
										// launches.
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

	}

}
