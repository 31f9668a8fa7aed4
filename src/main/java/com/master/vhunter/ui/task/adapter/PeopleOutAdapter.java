/*
 * Shows task participants as two-column rows, with the name in one third of the screen width and
 * the department in the rest. The two width objects are computed once from the screen width at
 * construction and shared by every row, so a later change of width is not picked up. Null or empty
 * input becomes a new empty list, and the setters do not notify the view.
 */
package com.master.vhunter.ui.task.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.TaskPeopleResultList;

import java.util.ArrayList;
import java.util.List;

public class PeopleOutAdapter extends BaseAdapter {
	public List<TaskPeopleResultList> people;
	private Activity activity;
	private TaskApi helper;

	private LinearLayout.LayoutParams narrowParams;
	private LinearLayout.LayoutParams wideParams;
	private int screenWidth;
	private int spacing = 30;// hardcode

	public PeopleOutAdapter(List<TaskPeopleResultList> list, Fragment fragment) {
		people = list;
		if (list == null) {
			people = new ArrayList<TaskPeopleResultList>();
		}
		activity = fragment.getActivity();
		helper = new TaskApi(activity);

		screenWidth = ScreenUtil.getScreenWidth(activity);
		// Integer division runs before the multiplication: on a 1000 pixel screen the name gets
		// 333 and the department (1000 / 3) * 2 = 666, leaving one pixel unused.
		narrowParams = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		wideParams = new LinearLayout.LayoutParams(screenWidth / 3 * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public TaskPeopleResultList getPerson(int position) {
		return (TaskPeopleResultList) people.get(position);
	}

	public List<TaskPeopleResultList> getPeople() {
		return people;
	}

	public void setPeople(List<TaskPeopleResultList> list) {
		if (CollectionUtil.isListEmpty(list))
			people = new ArrayList<TaskPeopleResultList>();
		else
			people = list;
	}

	/**
	 * Appends into the held list, which may be the caller's own list; a null argument makes addAll
	 * throw.
	 */
	public void addPeople(List<TaskPeopleResultList> list) {
		if (people != null) {
			people.addAll(list);
		} else {
			people = list;
		}
	}

	@Override
	public int getCount() {
		return people.size();
	}

	@Override
	public Object getItem(int position) {
		return getPerson(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeopleOutViewHolder holder = null;
		TaskPeopleResultList person = getPerson(position);

		if (null == convertView) {
			holder = new PeopleOutViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.people_out_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.departView = (TextView) convertView.findViewById(R.id.tvDepart);
			convertView.setTag(holder);
		} else {
			holder = (PeopleOutViewHolder) convertView.getTag();
		}

		// The same LayoutParams instances go on every row and are not changed after construction,
		// so all rows get equal column widths.
		holder.titleView.setLayoutParams(narrowParams);
		holder.titleView.setText(person.RealName);
		holder.departView.setLayoutParams(wideParams);
		holder.departView.setText(person.DepartName);

		return convertView;
	}

	private class PeopleOutViewHolder {
		public TextView titleView;
		public TextView departView;
	}

}
