/*
 * Shows HR entries as rows with a round avatar, nickname, recommendation count and guard count,
 * and opens BossHRDetailActivity when a row is tapped. Rows are filled from the items list, which
 * is null until setItems or addItems is called. Universal Image Loader fetches each avatar with
 * round message-logo options. onClick recovers the row's position from the tag set in getView and
 * sends the user number, source type 1 and the warrant id to the detail screen through one Intent
 * that is reused across clicks.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HrCollectionAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Activity activity;
	private List<TogetherBoleList> items;
	/**
	 * One Intent serves every click; its class and extras are set again before each start,
	 * overwriting the previous row's values under the same keys.
	 */
	private Intent intent = new Intent();;
	private boolean chatMode = false;

	public HrCollectionAdapter(Activity activity) {
		this.activity = activity;
	}

	public TogetherBoleList getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Keeps the caller's list as given; null becomes an empty list.
	 */
	public void setItems(List<TogetherBoleList> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
	}

	/**
	 * Appends to the existing list or, when there is none yet, adopts the passed list directly.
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
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TogetherBoleList bean = items.get(position);
		HrCollectionHolder holder;
		// Inflation and findViewById run only for new rows; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new HrCollectionHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.hr_manager_coll_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.photo = (CircleImageView) convertView
					.findViewById(R.id.cvPhoto);
			holder.recommendCount = (TextView) convertView
					.findViewById(R.id.tvRecommendCount);
			holder.workedCount = (TextView) convertView
					.findViewById(R.id.tvWorkedCount);
			holder.layoutView = (LinearLayout) convertView
					.findViewById(R.id.llView);
			convertView.setTag(holder);
			holder.layoutView.setOnClickListener(this);
		} else {
			holder = (HrCollectionHolder) convertView.getTag();
		}
		// Rebound on each call so a recycled row reports its current position when clicked.
		holder.layoutView.setTag(position);
		// The avatar URL is loaded into the round view using the shared round logo options and
		// displayer.
		ImageLoader.getInstance().displayImage(bean.Avatar, holder.photo,
				ImageOptions.getMsgLogoRoundOptions(),
				ImageOptions.getDisplayer());

		holder.name.setText(bean.BoleNickName);
		holder.recommendCount.setText(bean.RecCount);
		holder.workedCount.setText(bean.GuardCount);

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Reads back the position tagged in getView, e.g. a tag of 0 picks the first entry.
		int index = Integer.valueOf(view.getTag().toString());
		TogetherBoleList bean = items.get(index);
		switch (view.getId()) {
		case R.id.llView:
			intent.setClass(activity, BossHRDetailActivity.class);
			intent.putExtra("userId", bean.BoleUserNo);
			intent.putExtra("hr_from_type", 1);
			// Unlike the other detail launches in these adapters, this one also carries the
			// entry's warrant id.
			intent.putExtra("warrantId", bean.WarrantId);
			activity.startActivity(intent);
			break;
		}
	}

	public class HrCollectionHolder {
		public LinearLayout layoutView;
		public TextView name;
		public CircleImageView photo;
		public TextView recommendCount;
		public TextView workedCount;
	}
}
