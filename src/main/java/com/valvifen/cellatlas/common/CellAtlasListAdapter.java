/*
 * Shows the titles of the ItemModel entries in the shared Util.items list whose parent id matches
 * the id given at construction, one row per entry. The constructor copies the matching entries
 * into the adapter's own list once, so Util.items must already be filled when the adapter is
 * created, or the list stays empty. getView inflates cell_atlas_list rows and caches the title
 * view in a ViewHolder tag so that recycled rows skip findViewById.
 */
package com.valvifen.cellatlas.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvifen.cellatlas.R;
import com.valvifen.cellatlas.modal.ItemModel;

import java.util.ArrayList;

public class CellAtlasListAdapter extends BaseAdapter {

	private ArrayList<ItemModel> arrayItemList = new ArrayList<ItemModel>();

	private LayoutInflater mInflater;
	private int maxlines = 0;
	private String item_id;

	public CellAtlasListAdapter(Context context, String cellAtlasId) {

		mInflater = LayoutInflater.from(context);
		arrayItemList.clear();
		item_id = cellAtlasId;
		// The list is filled once, from Util.items as it stands now. Later additions to Util.items
		// do not appear unless collectItems() is called again.
		collectItems();
	}

	public int getCount() {
		return arrayItemList.size();
	}

	public Object getItem(int position) {
		// Returns no model; the entry for a row is at the same position in getItemList().
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_atlas_list, null);

			holder = new ViewHolder();
			holder.itemTxt = convertView
					.findViewById(R.id.cell_atlas_list_viewTxtTitle);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.itemTxt.setText(arrayItemList.get(pos).getTitle());

		return convertView;
	}

	// Collects the items whose parent is the given id ("0" selects the top level)
	public void collectItems() {

		for (ItemModel item : Util.items) {
			// With id "0", top-level entries take this branch and maxlines counts them. Any other
			// id is parsed as an int, so "12" selects entries whose parent id is 12, and a
			// non-numeric id throws NumberFormatException.
			if (item.getParentId() == 0 && item_id.equalsIgnoreCase("0")) {
				maxlines++;
				arrayItemList.add(item);
			} else if (item.getParentId() == Integer.parseInt(item_id)) {
				arrayItemList.add(item);
			}
		}

	}

	public ArrayList<ItemModel> getItemList() {
		return arrayItemList;
	}

	class ViewHolder {
		TextView itemTxt;
	}

}
