/*
 * Adapts a String array to a list whose rows each show one label, recycling rows through a
 * ViewHolder stored as the view tag.
 */
package com.master.vhunter.ui.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;

public class CommPhotoAdapter extends BaseAdapter {
	
	private String[] items;
	private Context mContext;

	/**
	 * Returns the array itself, so a row position maps straight to its label.
	 */
	public String[] getItems() {
		return items;
	}

	public CommPhotoAdapter(Context mContext,String[] items) {
		this.mContext = mContext;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.commphoto_item_layout, null);
			holder.labelText=(TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.labelText.setText(items[position]);

		return convertView;
	}

	public class ViewHolder {
		public TextView labelText;
	}
}
