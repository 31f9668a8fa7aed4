/*
 * Lists plain strings in the item_select layout, with one TextView per row. With displayMode 0
 * each string is shown as is in the main text color. With displayMode 1 it is drawn in gray and
 * passed through TextValidator.highlightText together with the current keyword. getView reads both
 * the mode and the keyword at bind time, so changing them affects a row only when that row is next
 * bound.
 */
package com.master.vhunter.ui.found.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.TextValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串选择列表适配器，displayMode 为 1 时高亮关键字
 */
public class StringSelectAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> items;
	public JobRequests collectPresenter;
	public int displayMode;
	public String keyword;;

	public StringSelectAdapter(List<String> objects, Activity activity) {
		collectPresenter = new JobRequests(activity);
		this.items = objects;
		this.activity = activity;
	}

	public List<String> getItems() {
		return items;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * A null list becomes an empty one so getCount and getView can call size and get. The
	 * constructor stores its list without this check.
	 */
	public void setItems(List<String> users) {
		this.items = users;
		if (items == null)
			items = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final String item = (String) getItems().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_select,
					null);
			holder.tvText = (TextView) convertView.findViewById(R.id.tvText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position tag is rewritten on every bind, so a reused row always carries its current
		// position.
		holder.tvText.setTag(position);
		if (displayMode == 0) {
			holder.tvText.setTextColor(activity.getResources().getColor(
					R.color.textMain));
			holder.tvText.setText(item);
		} else if (displayMode == 1) {
			holder.tvText.setTextColor(activity.getResources().getColor(
					R.color.commGray));
			holder.tvText.setText(TextValidator.highlightText(activity, keyword,
					item));
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tvText;
	}
}
