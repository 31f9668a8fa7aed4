/*
 * Lists report reasons as radio-button rows, with one chosen through selectedIndex. The checked
 * state comes only from getView. To move the check, set selectedIndex and call
 * notifyDataSetChanged; each bind then sets every row's state explicitly.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */
public class ResumeReportAdapter extends BaseAdapter implements View.OnClickListener {
	/** 数据 */
	public List<BaseTextValueBean> items;
	private Activity activity;
	/** 简历列表的状态 */
	public int listState;
	/**
	 * Defaults to the first reason. Each row compares it with its own position.
	 */
	public int selectedIndex = 0;
	public int normalColor;

	public ResumeReportAdapter(List<BaseTextValueBean> resumes, Activity activity) {
		this.items = resumes;
		if (this.items == null) {
			this.items = new ArrayList<BaseTextValueBean>();
		}
		this.activity = activity;
		// Read from the intent extra resume_list_state, with -1 when it is absent.
		listState = activity.getIntent().getIntExtra("resume_list_state", -1);
		normalColor = activity.getResources().getColor(R.color.comButtonNormal);
	}

	public BaseTextValueBean getBean(int position) {
		return items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getBean(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		BaseTextValueBean resume = getBean(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.resume_report_item, null);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.rBtnReport1);
			holder.containerView = convertView.findViewById(R.id.llView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Shows each bean's Value. The checked state is set in both branches because a recycled
		// radio button keeps its previous state.
		holder.radioButton.setText(resume.Value);
		if (selectedIndex == position) {
			holder.radioButton.setChecked(true);
		} else {
			holder.radioButton.setChecked(false);
		}
		return convertView;
	}

	private class ViewHolder {
		public View containerView;
		public RadioButton radioButton;
	}

	@Override
	public void onClick(View v) {

	}

}
