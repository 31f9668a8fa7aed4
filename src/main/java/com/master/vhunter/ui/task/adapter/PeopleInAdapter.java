/*
 * Binds task participant records to expandable rows, where a tap on a row's top area opens its
 * detail section and closes the one opened before. Each bind stores the row position in the top
 * layout's tag. onClick reads that tag, flips the record's isShow flag, and calls
 * notifyDataSetChanged so getView redraws the detail section as visible or gone. Expansion state
 * lives on the records themselves plus expandedPosition, and setPeople does not reset
 * expandedPosition.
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
import com.master.jian.R;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.TaskPeopleResultList;

import java.util.ArrayList;
import java.util.List;

public class PeopleInAdapter extends BaseAdapter implements View.OnClickListener {
	public List<TaskPeopleResultList> people;
	private Activity activity;
	private TaskApi helper;
	private int rowNumber;

	/**
	 * Position of the last tapped row, taken from the view tag in onClick.
	 */
	public int clickedPosition;
	/**
	 * Index of the row last toggled through onClick, -1 until the first tap; it keeps its value
	 * even after that row is collapsed again.
	 */
	public int expandedPosition = -1;

	public PeopleInAdapter(List<TaskPeopleResultList> list, Fragment fragment) {
		people = list;
		if (list == null) {
			people = new ArrayList<TaskPeopleResultList>();
		}
		activity = fragment.getActivity();
		helper = new TaskApi(activity);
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
	 * Appends into the list currently held, which can be the caller's own list from the
	 * constructor or setPeople; a null argument makes addAll throw.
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
		PeopleInViewHolder holder = null;
		TaskPeopleResultList person = getPerson(position);

		if (null == convertView) {
			holder = new PeopleInViewHolder();
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.people_in_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.departView = (TextView) convertView.findViewById(R.id.tvDepart);
			holder.numView = (TextView) convertView.findViewById(R.id.tvNum);
			holder.relayReadView = (TextView) convertView
					.findViewById(R.id.tvRelayReadCount);
			holder.recommendView = (TextView) convertView
					.findViewById(R.id.tvRecommendCount);
			holder.mPhoneView = (TextView) convertView.findViewById(R.id.tvMPhone);
			holder.jobNoView = (TextView) convertView.findViewById(R.id.tvJobNo);
			holder.topLayout = (LinearLayout) convertView.findViewById(R.id.llTop);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.llBottom);
			holder.topLayout.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (PeopleInViewHolder) convertView.getTag();
		}

		// Rows are recycled, so the tag must be rewritten on every bind, or a tap would report the
		// row the view was first created for.
		holder.topLayout.setTag(position);
		// 显示列表序号
		rowNumber = position + 1;
		// Position 0 shows "1"; appending "" turns the int into text, since setText with an int
		// would be read as a string resource id.
		holder.numView.setText(rowNumber + "");
		// 排名标志：ico_evaluate_nice 标记前三名，ico_evaluate_fail 标记三名以后
		if (position > 2)
			holder.numView.setBackgroundResource(R.drawable.ico_evaluate_fail);
		else
			holder.numView.setBackgroundResource(R.drawable.ico_evaluate_nice);

		holder.titleView.setText(person.RealName);

		// Both branches are needed because a recycled row may carry the visibility of the record
		// it showed before.
		if (person.isShow) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}

		// This format string takes two values, relay count then spread count, in that order.
		holder.relayReadView.setText(String.format(activity.getResources()
				.getString(R.string.people_details_RelayReadCount), person.RelayCount, person.SpreadCount));
		holder.departView.setText(String.format(activity.getResources().getString(
				R.string.people_details_Depart), person.DepartName));
		holder.recommendView.setText(String.format(activity.getResources().getString(
				R.string.people_details_RecommendCount), person.RecommendCount));
		holder.mPhoneView.setText(String.format(
				activity.getResources().getString(R.string.people_details_MPhone),
				person.MPhone));
		holder.jobNoView.setText(String.format(
				activity.getResources().getString(R.string.people_details_JobNo),
				person.JobNo));

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer set in getView; in getView only the top layout registers this
		// listener, so the llTop case is the one that runs.
		clickedPosition = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.llTop:
			// Example: row 2 is open and row 5 is tapped, so row 5 is shown, row 2 is hidden and
			// expandedPosition becomes 5. Tapping row 5 again only hides it, because the other-row
			// check fails.
			getPerson(clickedPosition).isShow = !getPerson(clickedPosition).isShow;
			if (expandedPosition != clickedPosition && expandedPosition >= 0)
				getPerson(expandedPosition).isShow = false;
			expandedPosition = clickedPosition;
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private class PeopleInViewHolder {
		public TextView titleView;
		public TextView numView;
		public TextView relayReadView;
		public TextView recommendView;
		public TextView departView;
		public TextView mPhoneView;
		public TextView jobNoView;
		public LinearLayout topLayout;
		public LinearLayout bottomLayout;
	}

}
