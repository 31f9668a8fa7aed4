/*
 * Lists a company's departments with a running number, name and head count, and handles taps on a
 * row or on its edit button. In select mode, which the owning screen sets, the edit button is
 * hidden and a row tap returns that department as the activity result; otherwise a row tap opens
 * DepartSingleActivity. Both taps find the department through the position tag set in getView.
 */
package com.master.vhunter.ui.auth.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.auth.DepartActivity;
import com.master.vhunter.ui.auth.DepartSingleActivity;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.ui.task.bean.DepartResult;

import java.util.ArrayList;
import java.util.List;

public class DepartListAdapter extends BaseAdapter implements OnClickListener {

	// View holder 模式
	public class ViewHolder {
		public TextView tvNum;
		public TextView tvName;
		public TextView tvPeople;
		public TextView tvEdit;
		public LinearLayout llView;
	}
	
	private List<DepartResult> departs;
	private Activity activity;
	
	private String departNumText,peopleText;
	private boolean isSelectMode = false;
	/**
	 * This is the activity's own launching intent, kept and reused: it either carries the chosen
	 * department back as the result or is retargeted to open the single-department screen.
	 */
	private Intent intent;
	
	ShareInfoBean shareInfo = new ShareInfoBean();
	
	public DepartListAdapter(List<DepartResult> departs, Activity activity) {
		this.departs = departs;
		this.activity = activity;
		
		departNumText = activity.getString(R.string.depart_num);
		peopleText = activity.getString(R.string.depart_people);
		intent = activity.getIntent();
	}
	
	/**
	 * A null list becomes empty so getCount stays valid; the constructor does not guard, so the
	 * list passed to it must be non-null.
	 */
	public void setDeparts(List<DepartResult> departs) {
		if(departs != null)
			this.departs = departs;
		else{
			this.departs = new ArrayList<DepartResult>();
		}
	}
	
	public void setSelectMode(boolean mode) {
		isSelectMode = mode;
	}

	@Override
	public int getCount() {
		return departs.size();
	}

	@Override
	public Object getItem(int position) {
		return departs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartResult depart = departs.get(position);
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_depart, null);
			
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvPeople = (TextView) convertView.findViewById(R.id.tvPeople);
			holder.tvEdit = (TextView) convertView.findViewById(R.id.tvEdit);
			holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags are reset on every bind so a recycled row reports its current position to onClick.
		holder.llView.setTag(position);
		holder.tvEdit.setTag(position);
		if (depart != null) {
			
			holder.llView.setOnClickListener(this);
			holder.tvEdit.setOnClickListener(this);
			
			// Numbering starts at 1, e.g. position 0 shows "No.1".
			holder.tvNum.setText("No."+(position+1));
			// The head count sits between two resource strings, e.g. 5 employees gives
			// departNumText, then "5", then peopleText.
			holder.tvPeople.setText(departNumText+depart.Employee+peopleText);
			holder.tvName.setText(depart.DepartName);
			
			if(isSelectMode){
				holder.tvEdit.setVisibility(View.GONE);
			}else{
				holder.tvEdit.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int index = Integer.valueOf(v.getTag().toString());
		DepartResult depart = departs.get(index);
		
		switch (v.getId()) {
		case R.id.llView:
			if(isSelectMode){
				intent.putExtra("extra_depart", depart);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}else{
				intent.setClass(activity, DepartSingleActivity.class);
				intent.putExtra("extra_depart", depart);
				activity.startActivity(intent);
			}
			break;
		case R.id.tvEdit:
			((DepartActivity)activity).showDepartDialog(R.string.depart_edit_group, R.string.depart_sure, 1,depart);
			break;
		}
	}

}
