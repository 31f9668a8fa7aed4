/*
 * Renders a task list in which each row shows the task name, position count, joined and total
 * staff, recommendation count and end time. Taps on parts of a row turn into screen launches or a
 * close dialog. getView stores the row position in the tag of each clickable view; onClick reads
 * it back, records clickedPosition and clickedTask, and branches on the view id. Closing runs
 * through a confirmation dialog whose listener and callback reach back into this adapter's
 * package-visible helper, activity and clickedTask fields, and it ends in a broadcast asking for
 * the task list to be refreshed.
 */
package com.master.vhunter.ui.task.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.task.PeopleDetailsActivity;
import com.master.vhunter.ui.task.TaskChartsActivity;
import com.master.vhunter.ui.task.TaskShareActivity;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.TaskResultList;
import com.master.vhunter.view.CommBoxText;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter implements View.OnClickListener {
	public List<TaskResultList> tasks;
	/**
	 * Read by TaskCloseListener, which sends the close request through it, so it must stay
	 * package-visible.
	 */
	TaskApi helper;
	/**
	 * Read by TaskCloseCallback to send the refresh broadcast, so it must stay package-visible.
	 */
	Activity activity;
	/**
	 * Fixed at construction; when true, getView hides the close button on every row.
	 */
	private boolean hideClose = false;
	private Intent intent;

	public int clickedPosition;
	/**
	 * Task of the last tap; the close dialog's listener reads it when a button is pressed, not
	 * when the dialog opens.
	 */
	TaskResultList clickedTask;

	public TaskListAdapter(List<TaskResultList> list, Fragment fragment,
	                       boolean flag) {
		tasks = list;
		if (list == null) {
			tasks = new ArrayList<TaskResultList>();
		}
		hideClose = flag;
		activity = fragment.getActivity();
		helper = new TaskApi(activity);
		// A fresh intent is built for each click, so neither launch extras nor extras from
		// earlier clicks are carried to the next screen.
		intent = new Intent();
	}

	public TaskResultList getTask(int position) {
		return (TaskResultList) tasks.get(position);
	}

	public List<TaskResultList> getTasks() {
		return tasks;
	}

	public void setTasks(List<TaskResultList> list) {
		if (CollectionUtil.isListEmpty(list))
			tasks = new ArrayList<TaskResultList>();
		else
			tasks = list;
	}

	/**
	 * Appends into the held list, which may be the caller's own list; a null argument makes addAll
	 * throw.
	 */
	public void addTasks(List<TaskResultList> list) {
		if (tasks != null) {
			tasks.addAll(list);
		} else {
			tasks = list;
		}
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		TaskResultList task = getTask(position);

		if (null == convertView) {
			holder = new TaskViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.task_list_item, null);
			holder.positionBox = (CommBoxText) convertView
					.findViewById(R.id.boxPosition);
			holder.staffBox = (CommBoxText) convertView
					.findViewById(R.id.boxStaff);
			holder.resumeBox = (CommBoxText) convertView
					.findViewById(R.id.boxResume);
			holder.dataBox = (CommBoxText) convertView
					.findViewById(R.id.boxData);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvTitle);
			holder.closeView = (TextView) convertView
					.findViewById(R.id.tvClose);
			holder.shareView = (TextView) convertView
					.findViewById(R.id.tvShare);
			holder.titleView.setOnClickListener(this);
			holder.closeView.setOnClickListener(this);
			holder.shareView.setOnClickListener(this);
			holder.resumeBox.setOnClickListener(this);
			holder.staffBox.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}

		if (hideClose)
			holder.closeView.setVisibility(View.GONE);
		else
			holder.closeView.setVisibility(View.VISIBLE);
		// Positions are rewritten on every bind because rows are recycled; onClick depends on
		// these tags to find the task.
		holder.closeView.setTag(position);
		holder.shareView.setTag(position);
		holder.resumeBox.setTag(position);
		holder.staffBox.setTag(position);
		holder.titleView.setTag(position);
		holder.titleView.setText(task.TaskName);
		// Appending "" turns the counts into strings. For JoinCount 3 and AccountCount 10, the
		// staff box gets "3" as center text and "/10" as right text.
		holder.positionBox.setRightText(task.PositionCount + "");
		holder.staffBox.setRightText("/" + task.AccountCount);
		holder.staffBox.setCenterText(task.JoinCount + "");
		holder.resumeBox.setCenterText(task.RecommendCount + "");
		holder.dataBox.setRightText(task.EndTime);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView, so toString and Integer.valueOf yield the same
		// position; dataBox gets no listener here.
		clickedPosition = Integer.valueOf(v.getTag().toString());
		// This must be set before the close dialog opens, because its listener reads clickedTask
		// later.
		clickedTask = getTasks().get(clickedPosition);
		intent = new Intent();

		switch (v.getId()) {
            case R.id.tvTitle:
                intent.setClass(activity, TaskChartsActivity.class);
                intent.putExtra("TaskId", clickedTask.PosterId);
                activity.startActivity(intent);
                break;
            case R.id.tvClose:
                // The left and right button labels come from task_no and task_yes; the listener
                // acts on the button id it receives.
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setMessage(activity.getString(R.string.task_close_text));
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setBtnLeft(activity.getString(R.string.task_no));
                dialog.setBtnRight(activity.getString(R.string.task_yes));
                dialog.setOnClickListener(new TaskCloseListener(this, dialog));
                dialog.show();
                break;
            case R.id.tvShare:
                intent.setClass(activity, TaskShareActivity.class);
                intent.putExtra("RESULTBEAN", clickedTask);
                activity.startActivity(intent);
                break;
            // people_auth is set true only on this launch, to the people details screen.
            case R.id.boxStaff:
                intent.setClass(activity, PeopleDetailsActivity.class);
                intent.putExtra("TaskId", clickedTask.PosterId);
                intent.putExtra("people_auth", true);
                activity.startActivity(intent);
                break;
            // This launch carries no task id, only fixed list and tab state values, so the extras
            // are the same whichever row was tapped.
            case R.id.boxResume:
                intent.setClass(activity, RecResumeFragmentActivity.class);
                intent.putExtra("resume_list_state", 4);
                intent.putExtra("resume_tab_state", 1);
                intent.putExtra("resume_tab", 0);
                activity.startActivity(intent);
                break;
		}
	}

	private class TaskViewHolder {
		public TextView titleView;
		public TextView closeView;
		public TextView shareView;
		public CommBoxText positionBox;
		public CommBoxText staffBox;
		public CommBoxText resumeBox;
		public CommBoxText dataBox;
	}
}
