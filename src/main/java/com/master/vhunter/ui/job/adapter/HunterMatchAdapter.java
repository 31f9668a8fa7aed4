/*
 * Shows matched headhunters with photo, nickname and function text, and opens the detail screen of
 * the one tapped. Rows are recycled through a holder kept in the view tag. Each bind tags the
 * llView container with the row index, which onClick reads back to find the item. The click starts
 * BossHRDetailActivity with the hunter's UserNo and hr_from_type 2, then finishes the current
 * activity.
 */
package com.master.vhunter.ui.job.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class HunterMatchAdapter extends BaseAdapter implements View.OnClickListener {

	public class HunterMatchViewHolder {
		/**
		 * 猎头头像照片
		 */
		public CommPhotoView photoView;
		/**
		 * 猎头名字
		 */
		public TextView nameView;
		/**
		 * 猎头职能
		 */
		public TextView positionView;
		/**
		 * 容器编辑项目
		 */
		public LinearLayout layout;
	}

	private List<HunterListBean> data;

	private Activity activity;

	/**
	 * Keeps the given list itself; setData is the path that turns null into an empty list.
	 */
	public HunterMatchAdapter(List<HunterListBean> list, Activity activity) {
		this.data = list;
		this.activity = activity;
	}

	public void setData(List<HunterListBean> list) {
		data = list;
		if (data == null) {
			data = new ArrayList<HunterListBean>();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		HunterMatchViewHolder holder;
		HunterListBean item = data.get(index);

		if (convertView == null) {
			holder = new HunterMatchViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_hr_match, null);
			holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.positionView = (TextView) convertView.findViewById(R.id.tvPosition);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
			// The listener is set once per inflated row, while the index tag is reset on every
			// bind.
			holder.layout.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			// A recycled row may now show another position, so its tag is refreshed below before
			// any click can use it.
			holder = (HunterMatchViewHolder) convertView.getTag();
		}

		// 设置标记
		holder.layout.setTag(index);
		holder.photoView.setPhoto(item.Avatar,item.NickName);
		holder.nameView.setText(item.NickName);
		holder.positionView.setText(item.FunctionText);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		HunterListBean item;
		// The tag holds the Integer index stored in getView.
		item = data.get(Integer.valueOf(v.getTag().toString()));
		switch (v.getId()) {

		// 猎头信息
		case R.id.llView:
			Intent intent = new Intent();
			intent.setClass(activity, BossHRDetailActivity.class);
			intent.putExtra("userId", item.UserNo);
			intent.putExtra("hr_from_type", 2);// 从职位列表也匹配中
			activity.startActivity(intent);
			// finish() runs after the detail screen starts, so going back from that screen skips
			// this list.
			activity.finish();
			break;
		default:
			break;}
	}
}
