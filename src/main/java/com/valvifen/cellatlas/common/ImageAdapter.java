/*
 * Feeds a grid with one image tile per asset path. Each tile takes its size from the CellGame
 * grid's column width, and its bitmap is decoded straight from the assets when the tile is
 * requested.
 */
package com.valvifen.cellatlas.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.valvifen.cellatlas.CellGame;

import java.io.InputStream;

/**
 * The tiles of the game grid: one square ImageView per asset path, as wide as a column.
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private String[] paths;
	private CellGame game;

	public ImageAdapter(Context context, String[] paths, CellGame game) {
		this.context = context;
		this.paths = paths;
		this.game = game;
	}

	public int getCount() {
		// Position i maps to paths[i] and to id i; getItem returns the path itself, which lets
		// callers match tiles to asset paths.
		return paths.length;
	}

	public Object getItem(int position) {
		return paths[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		int side = game.getGridview().getColumnWidth();
		imageView.setLayoutParams(new GridView.LayoutParams(side, side));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// try-with-resources closes the stream even when decoding fails; an asset that is missing
		// or unreadable is only logged, and its tile stays empty.
		try (InputStream in = context.getAssets().open(paths[position])) {
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			Log.e("ImageAdapter", "Cannot load " + paths[position], e);
		}
		return imageView;
	}
}
