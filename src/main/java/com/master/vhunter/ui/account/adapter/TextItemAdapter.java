/*
 * Adapter that shows a fixed string array as one centred TextView per row, with a colour taken
 * from resources. Count, item and id come straight from the array length, the array entry and the
 * position.
 */
package com.master.vhunter.ui.account.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;

public class TextItemAdapter extends BaseAdapter {

	private Context context;
	private String[] items;

	public TextItemAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/**
	 * Both sizes start at 0 and are read only when getView runs, so new values affect rows built
	 * after the change.
	 */
	private int itemWidth, itemHeight;

	public int getCount() {
		return this.items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is not reused: each call builds a new TextView with the current width and
	 * height.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		AbsListView.LayoutParams params;
		params = new AbsListView.LayoutParams(itemWidth, itemHeight);

		TextView item = new TextView(context);
		item.setLayoutParams(params);

		String text = items[position];
		item.setText(text);
		item.setTextColor(context.getResources().getColor(
				R.color.location_textColor_englist));
		item.setGravity(Gravity.CENTER);
		return item;
	}

}
