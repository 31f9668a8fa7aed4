/*
 * Shows rows of entrusted-talent resumes and decides what a row tap does from how the screen was
 * opened. The constructor reads "resume_list_state" and "type" from the launching Activity's
 * Intent. With type 0, a tap opens the resume detail; with any other value, it opens a chat with
 * that person. Only the row body is clickable, and the recommend button in the layout is hidden.
 */
package com.master.vhunter.ui.me.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust_Result_Item;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托的人才的简历
 * 
 * 
 */
public class TalentResumeAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The initial 0 is overwritten in the constructor by the "resume_list_state" extra, which
	 * defaults to -1 when it is absent.
	 */
	public int listState = 0;
	public List<HRNewTalentEntrust_Result_Item> items;
	private Activity activity;

	/**
	 * Resolved once from R.color.comButtonNormal at construction and exposed as a public field.
	 */
	public int buttonColor;
	/**
	 * Taken from the Intent extra "type", defaulting to 0; it decides the tap target in onClick.
	 */
	private int entrustType;

	public TalentResumeAdapter(List<HRNewTalentEntrust_Result_Item> items, Activity activity) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<HRNewTalentEntrust_Result_Item>();
		}
		this.activity = activity;
		 this.listState = this.activity.getIntent().getIntExtra("resume_list_state",-1);
		buttonColor = this.activity.getResources().getColor(R.color.comButtonNormal);
		entrustType = activity.getIntent().getIntExtra("type", 0);
	}

	public HRNewTalentEntrust_Result_Item getItemAt(int position) {
		return this.items.get(position);
	}

	public List<HRNewTalentEntrust_Result_Item> getItems() {
		return this.items;
	}

	/**
	 * A null list becomes an empty list, matching the constructor's rule.
	 */
	public void setItems(List<HRNewTalentEntrust_Result_Item> items) {
		if (items == null) {
			this.items = new ArrayList<HRNewTalentEntrust_Result_Item>();
		} else {
			this.items = items;
		}
	}

	/**
	 * Appends in place, or adopts the given list when none is held.
	 */
	public void addItems(List<HRNewTalentEntrust_Result_Item> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HRNewTalentEntrust_Result_Item item = this.items.get(position);
		TalentResumeHolder holder;
		if (view == null) {
			holder = new TalentResumeHolder();
			view = LayoutInflater.from(this.activity).inflate(R.layout.hr_new_talent_layout, null);
			holder.layout = view.findViewById(R.id.llView);
			holder.layout.setOnClickListener(this);
			holder.photo = (CommPhotoView) view.findViewById(R.id.ivPhoto);
			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			holder.positionView = (TextView) view.findViewById(R.id.tvPosition);
			holder.timeView = (TextView) view.findViewById(R.id.tvTime);
			holder.salaryView = (TextView) view.findViewById(R.id.tvExpectSalary);
			holder.infoView = (TextView) view.findViewById(R.id.tvUserInfo);
			// INVISIBLE rather than GONE keeps the button's space in the row layout.
			view.findViewById(R.id.btnResumeRecommend).setVisibility(View.INVISIBLE);
			view.setTag(holder);
		} else {
			holder = (TalentResumeHolder) view.getTag();
		}
		// Rewritten on each bind because a recycled view may have held another position.
		holder.layout.setTag(position);

		holder.photo.setPhoto(item.Avatar, item.PerNickName);
		holder.nameView.setText(item.PerNickName);
		holder.salaryView.setText(item.MonthlySalaryText);
		holder.positionView.setText(item.FunctionText);
		holder.infoView.setText(item.getAreaExpEdu());
		holder.timeView.setText(item.getTime());
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag is the boxed row position.
		int position = Integer.valueOf(v.getTag().toString());
		HRNewTalentEntrust_Result_Item item = this.getItems().get(position);

		switch (v.getId()) {
			case R.id.llView:
				// For example, if the "type" extra was missing, entrustType is 0 and the tap opens
				// the resume detail by PersonalNo.
				if (entrustType == 0) {
					IntentUtils.openResumeDetail(activity,item.PersonalNo);
				} else {
					// The chat needs the person's user number, nickname, avatar and role type; the
					// numbers 1 and 2, an empty string and PersonalNo are passed as given.
					IntentUtils.openChatting(activity,1,item.PerUserNo,item.PerNickName,item.Avatar,item.PerRoleType, 2,"",item.PersonalNo);
				}
				break;
		}
	}

	/**
	 * The holder is stored in the row view's tag and filled once at inflation.
	 */
	private class TalentResumeHolder {
		public CommPhotoView photo;
		public TextView nameView;
		public TextView salaryView;
		public TextView timeView;
		public TextView positionView;
		public TextView infoView;
		public View layout;
	}
}
