/*
 * Shows a resume's progress and feedback entries as a vertical timeline, each row with content
 * text and a time. Which connector views are visible depends on the row's position and the total
 * count. This makes the line start at the first row and end at the last.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.ResumeProgressList_Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历进度与反馈
 */
public class ResumeProgressAdapter extends BaseAdapter {
	/** 数据 */
	public List<ResumeProgressList_Result> progresses;
	private Activity activity;

	public ResumeProgressAdapter(List<ResumeProgressList_Result> progresses, Activity activity) {
		this.progresses = progresses;
		if (this.progresses == null) {
			this.progresses = new ArrayList<ResumeProgressList_Result>();
		}
		this.activity = activity;
	}

	/**
	 * Null becomes an empty list; callers still need to call notifyDataSetChanged.
	 */
	public void setData(List<ResumeProgressList_Result> progresses) {
		this.progresses = progresses;
		if (this.progresses == null) {
			this.progresses = new ArrayList<ResumeProgressList_Result>();
		}
	}

	public ResumeProgressList_Result getProgress(int position) {
		return progresses.get(position);
	}

	public int getCount() {
		return progresses.size();
	}

	public Object getItem(int position) {
		return getProgress(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.resume_radio_select_item_layout, null);
			holder.topLine = convertView.findViewById(R.id.ivLineTop);
			holder.bottomLine = convertView.findViewById(R.id.ivLineBottom);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.commLine = convertView.findViewById(R.id.commLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The total count is read on every bind because the end rows are styled differently.
		int maxPosison = this.getCount();
		final ResumeProgressList_Result progress = getProgress(position);
		holder.contentView.setText(progress.Content);

		holder.timeView.setText(progress.CreatedTime);

		// A single row hides both connectors with INVISIBLE, which keeps their space, and removes
		// commLine with GONE. With three rows: row 0 hides only the top line, row 1 shows all
		// three views, and row 2 hides the bottom line and commLine.
		if (maxPosison == 1) {// 一条数据的时候
			holder.topLine.setVisibility(View.INVISIBLE);
			holder.bottomLine.setVisibility(View.INVISIBLE);
			holder.commLine.setVisibility(View.GONE);
		} else {
			if (position == 0) { // 第一条数据
				holder.topLine.setVisibility(View.INVISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.commLine.setVisibility(View.VISIBLE);
			} else if (position == maxPosison - 1) { // 最后一条数据
				holder.topLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.INVISIBLE);
				holder.commLine.setVisibility(View.GONE);
			} else {
				holder.topLine.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.commLine.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView timeView;
		public View topLine;
		public View bottomLine;
		public View commLine;
		/** 进度详情 */
		public TextView contentView;
	}

}
