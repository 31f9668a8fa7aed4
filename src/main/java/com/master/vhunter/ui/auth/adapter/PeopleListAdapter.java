/*
 * Shows the people of a department, each with job number, name, department and phone, and in
 * select mode a checkbox that mirrors the person's isSelect flag. Checkbox clicks go to the owning
 * DepartSingleActivity, which can read the row position from the checkbox tag; this adapter only
 * displays the flag. The constructor and setPeoples replace null input with a fresh list, and
 * setPeoples does the same for empty input.
 */
package com.master.vhunter.ui.auth.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.auth.DepartSingleActivity;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.TaskPeopleResultList;
import com.base.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class PeopleListAdapter extends BaseAdapter {

	public List<TaskPeopleResultList> peoples;
	private Activity activity;
	
	private boolean isSelectMode = false;
	public int selectedIndex = -1;
	private TaskApi taskApi;
	
	private class ViewHolder {
		public TextView tvName;
		public TextView tvDepart;
		public TextView tvNum;
		public TextView tvMPhone;
		public CheckBox cbSelect;
	}
	
	private int position;
	
	public PeopleListAdapter(List<TaskPeopleResultList> peoples, Activity activity) {
		this.peoples = peoples;
		if(peoples == null){
			this.peoples = new ArrayList<TaskPeopleResultList>();
		}
		this.activity = activity;
		taskApi = new TaskApi(activity);
	}
	
	public TaskPeopleResultList getPeople(int position){
		return peoples.get(position);
	}

	public List<TaskPeopleResultList> getPeoples() {
		return peoples;
	}

	/**
	 * A non-empty list is kept as the same object, so a later addPeoples call appends into the
	 * caller's list; null or empty input gets a new list owned by the adapter.
	 */
	public void setPeoples(List<TaskPeopleResultList> peoples) {
		if(CollectionUtil.isListEmpty(peoples)){
			this.peoples = new ArrayList<TaskPeopleResultList>();
		}else{
			this.peoples = peoples;
		}
	}
	
	public void setSelectMode(boolean mode) {
		isSelectMode = mode;
	}
	
	/**
	 * Appends in place; the list redraws only after notifyDataSetChanged.
	 */
	public void addPeoples(List<TaskPeopleResultList> peoples){
		if(this.peoples != null)
			this.peoples.addAll(peoples);
		else
			this.peoples = peoples;
	}
	
	@Override
	public int getCount() {
		return peoples.size();
	}

	@Override
	public Object getItem(int position) {
		return getPeople(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TaskPeopleResultList people = getPeople(position);
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_depart_single, null);
			
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvDepart = (TextView) convertView.findViewById(R.id.tvDepart);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvMPhone = (TextView) convertView.findViewById(R.id.tvMPhone);
			holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
			// The listener is set once at inflation, and the cast requires the activity to be a
			// DepartSingleActivity.
			holder.cbSelect.setOnClickListener((DepartSingleActivity)activity);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so a recycled checkbox reports the row it now shows.
		holder.cbSelect.setTag(position);
		
		this.position = position + 1;
		holder.tvNum.setText(String.format(activity.getResources().getString(R.string.people_details_JobNo), people.JobNo));
		
		if(isSelectMode){
			holder.cbSelect.setEnabled(true);
			holder.cbSelect.setVisibility(View.VISIBLE);
			
			// The checked state is set both ways because a recycled checkbox keeps its previous
			// row's state.
			if(people.isSelect){
				holder.cbSelect.setChecked(true);
			}else{
				holder.cbSelect.setChecked(false);
			}
		}else{
			// Outside select mode the box is disabled and made INVISIBLE rather than GONE, so it
			// keeps its space and the row layout does not shift.
			holder.cbSelect.setEnabled(false);
			holder.cbSelect.setVisibility(View.INVISIBLE);
		}
		
		holder.tvName.setText(people.RealName);
		holder.tvDepart.setText(String.format(activity.getResources().getString(R.string.people_details_Depart), people.DepartName));
		holder.tvMPhone.setText(String.format(activity.getResources().getString(R.string.people_details_MPhone), people.MPhone));
		
		return convertView;
	}

}
