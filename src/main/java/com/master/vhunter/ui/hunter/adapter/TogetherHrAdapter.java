/*
 * Shows HR users as rows of photo, nickname, function, business, work years and a time, and opens
 * BossHRDetailActivity with source type 2 for a tapped row. It reuses the item_found_hr layout,
 * hiding the collect icon and showing the date view when a row is first inflated. The items list
 * stays null until setItems or addItems runs. getView puts each row's position in its layout tag,
 * and onClick reads it back to pick the entry.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class TogetherHrAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Activity activity;
	private List<TogetherBoleList> items;
	private JobRequests collectHelper;

	public TogetherHrAdapter(Activity activity) {
		this.activity = activity;
		collectHelper = new JobRequests(activity);
	}

	/**
	 * Adopts the caller's list; null becomes an empty list.
	 */
	public void setItems(List<TogetherBoleList> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
	}

	/**
	 * Appends, or adopts the given list if none exists yet.
	 */
	public void addItems(List<TogetherBoleList> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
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
		TogetherBoleList bean = items.get(position);
		TogetherHrHolder holder;
		// Visibility is set only at inflation; every row view comes from this branch, so recycled
		// rows already have the icon hidden and the date shown.
		if (convertView == null) {
			holder = new TogetherHrHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_found_hr, null);
			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.ivCollect);
			holder.collectIcon.setVisibility(View.GONE);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			holder.date.setVisibility(View.VISIBLE);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.photo = (CommPhotoView) convertView
					.findViewById(R.id.cpvPhoto);
			holder.layoutCollect = (LinearLayout) convertView
					.findViewById(R.id.llCollect);
			holder.job = (TextView) convertView.findViewById(R.id.tvJob);
			holder.trade = (TextView) convertView.findViewById(R.id.tvTrade);
			holder.exp = (TextView) convertView.findViewById(R.id.tvExp);
			holder.layoutView = (LinearLayout) convertView
					.findViewById(R.id.llView);
			convertView.setTag(holder);
			holder.layoutView.setOnClickListener(this);
		} else {
			holder = (TogetherHrHolder) convertView.getTag();
		}
		// Refreshed on each bind so a recycled row carries its current position to onClick.
		holder.layoutView.setTag(position);
		holder.name.setText(bean.BoleNickName);
		holder.photo.setPhoto(bean.Avatar, bean.BoleNickName);
		holder.job.setText(bean.FunctionText);
		holder.trade.setText(bean.BusinessText);
		holder.exp.setText(bean.WorkYears);
		holder.date.setText(bean.getTime());
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// A tag of 1, for example, selects items.get(1).
		int index = Integer.valueOf(view.getTag().toString());
		TogetherBoleList bean = items.get(index);
		switch (view.getId()) {
		case R.id.llView:
			// A fresh Intent is built per click, so no extras carry over from an earlier tap.
			Intent intent = new Intent();
			intent.setClass(activity, BossHRDetailActivity.class);
			intent.putExtra("userId", bean.BoleUserNo);
			intent.putExtra("hr_from_type", 2);
			activity.startActivity(intent);
			break;
		}
	}

	/**
	 * Caches the row's child views found at inflation, including the date view made visible there.
	 */
	public class TogetherHrHolder {
		public LinearLayout layoutCollect;
		public LinearLayout layoutView;
		public TextView name;
		public CommPhotoView photo;
		public TextView job;
		public TextView trade;
		public TextView exp;
		public TextView date;
		public ImageView collectIcon;
	}

}
