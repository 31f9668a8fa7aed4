/*
 * Supplies a list view with one row per department result, each row inflated from a layout and
 * showing only the department name. The backing list is held by reference and is never null after
 * construction or setDeparts, which both swap a null or empty input for a new empty list. Neither
 * the constructor nor the setter notifies the view, so callers call notifyDataSetChanged after
 * changing the list.
 */
package com.master.vhunter.ui.task.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.DepartResult;

import java.util.ArrayList;
import java.util.List;

public class DepartAdapter extends BaseAdapter {
	public List<DepartResult> departs;
	private Activity activity;
	private TaskApi helper;
	private Intent intent;
	public int selectedPosition = -1;

	public DepartAdapter(List<DepartResult> list, Activity acty) {
		departs = list;
		if (list == null) {
			departs = new ArrayList<DepartResult>();
		}
		activity = acty;
		helper = new TaskApi(activity);
		intent = new Intent();
	}

	public DepartResult getDepart(int position) {
		return (DepartResult) departs.get(position);
	}

	/**
	 * An empty input is replaced rather than stored, so later additions to the caller's empty list
	 * do not reach the adapter.
	 */
	public void setDeparts(List<DepartResult> list) {
		if(CollectionUtil.isListEmpty(list))
			departs = new ArrayList<DepartResult>();
		else
			departs = list;
	}

	@Override
	public int getCount() {
		return departs.size();
	}

	@Override
	public Object getItem(int position) {
		return getDepart(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartViewHolder holder = null;
		DepartResult result = getDepart(position);
		// A recycled row keeps its holder in the view tag, so the name view is looked up only once
		// per inflated row.
		if (null == convertView) {
			holder = new DepartViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.depart_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvDepart);
			convertView.setTag(holder);
		} else {
			holder = (DepartViewHolder) convertView.getTag();
		}

		holder.nameView.setText(result.DepartName);
		return convertView;
	}

	private class DepartViewHolder {
		public TextView nameView;
	}
}
