/*
 * Shows the signed-in user's own job posts and handles two kinds of tap per row. The constructor
 * captures the user's nickname from UserSession, the "chat_send" flag from the intent, and a
 * JobRequests bound to the activity. getView reuses MyJobHolder rows and uses item.Status to pick
 * the status icon and decide whether the state and time areas are visible. onClick uses the
 * position tag. A tap on the state area calls presenter.focusPosition; a tap on the row body
 * either returns the item as a chat result or opens job details. Of the
 * RequestTask.RequestCallback methods, only onSuccess acts, showing a refresh toast for a
 * successful CommResBeanBoolean.
 */
package com.master.vhunter.ui.job.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class MyJobAdapter extends BaseAdapter implements OnClickListener,
		RequestTask.RequestCallback {

	public JobRequests presenter;
	private List<SearchJobList_Item> items;
	private Activity activity;
	private boolean chatSend;
	private String nickName;

	public MyJobAdapter(List<SearchJobList_Item> items, Activity activity) {
		this.items = items;
		this.activity = activity;
		// Read once; each row passes this nickname to item.getName to build its name text.
		nickName = UserSession.getUserInfo(activity).NickName;
		// When true, tapping a row body returns the item to the caller instead of opening details.
		chatSend = activity.getIntent().getBooleanExtra("chat_send", false);
		presenter = new JobRequests(activity);
	}

	/**
	 * A null list becomes an empty one so getCount never sizes null.
	 */
	public void setItems(List<SearchJobList_Item> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<SearchJobList_Item>();
		}
	}

	/**
	 * Appends in place to the held list; if none is held, the given list is adopted as it is.
	 */
	public void addItems(List<SearchJobList_Item> infos) {
		if (items != null) {
			items.addAll(infos);
		} else {
			items = infos;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SearchJobList_Item item = items.get(position);
		MyJobHolder holder;
		if (view == null) {
			holder = new MyJobHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.item_job_my,
					null);
			holder.stateLayout = (LinearLayout) view.findViewById(R.id.llState);
			holder.salary = (TextView) view.findViewById(R.id.tvSalary);
			holder.reward = (TextView) view.findViewById(R.id.tvReward);
			holder.positionName = (TextView) view
					.findViewById(R.id.tvPositionName);
			holder.view = (LinearLayout) view.findViewById(R.id.llView);
			holder.boss = (TextView) view.findViewById(R.id.tvBoss);
			holder.area = (TextView) view.findViewById(R.id.tvArea);
			holder.publishTime = (TextView) view.findViewById(R.id.tvTime);
			holder.look = (TextView) view.findViewById(R.id.tvLook);
			holder.collect = (TextView) view.findViewById(R.id.tvCollect);
			holder.status = (ImageView) view.findViewById(R.id.ivStatus);
			holder.timeLayout = (LinearLayout) view.findViewById(R.id.llTime);
			holder.stateText = (TextView) view.findViewById(R.id.tvState);
			view.setTag(holder);
			// Listeners are set once per inflated row; the position tags set below are what
			// onClick relies on.
			holder.stateLayout.setOnClickListener(this);
			holder.view.setOnClickListener(this);
		} else {
			holder = (MyJobHolder) view.getTag();
		}
		if (item != null) {
			// For every non-null item, the collect and look texts stay hidden in this list.
			holder.collect.setVisibility(View.GONE);
			holder.look.setVisibility(View.GONE);
			holder.stateLayout.setTag(Integer.valueOf(position));
			holder.view.setTag(Integer.valueOf(position));
			holder.positionName.setText(item.PositionName);
			holder.area.setText(item.getAreaExpEdu());
			holder.salary.setText(item.SalaryText);
			holder.boss.setText(item.getName(nickName, activity));
			holder.publishTime.setText(item.PublishTime);
			holder.reward.setText(item.getRewardText(activity));
			// The time row is hidden first and shown again only for Status 0, so a recycled row
			// cannot keep it visible.
			holder.timeLayout.setVisibility(View.GONE);
			// Status 0 shows the published icon with the state and time areas visible, and -1
			// shows the edit icon. Any other value shows the stopped icon; for example, Status 2
			// gives job_list_stop with both areas gone.
			if (item.Status == 0) {
				holder.status.setBackgroundResource(R.drawable.job_list_public);
				holder.timeLayout.setVisibility(View.VISIBLE);
				holder.stateLayout.setVisibility(View.VISIBLE);
			} else if (item.Status == -1) {
				holder.stateLayout.setVisibility(View.GONE);
				holder.timeLayout.setVisibility(View.GONE);
				holder.status.setBackgroundResource(R.drawable.job_list_edit);
			} else {
				holder.stateLayout.setVisibility(View.GONE);
				holder.timeLayout.setVisibility(View.GONE);
				holder.status.setBackgroundResource(R.drawable.job_list_stop);
			}
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		SearchJobList_Item item = items.get(Integer.valueOf(view.getTag()
				.toString()));
		switch (view.getId()) {
		case R.id.llState:
			// Can only be reached from Status 0 rows, because the state area is GONE for every
			// other status.
			presenter.focusPosition(item.PositionID);
			break;
		case R.id.llView:
			// In chat-send mode, the item is returned as an OK result and the activity closes;
			// otherwise, only positionID is passed to the details screen.
			if (chatSend) {
				Intent intent = new Intent();
				intent.putExtra("chat_send", item);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				Intent intent2 = new Intent(activity,
						JobDetailsMainActivity.class);
				intent2.putExtra("positionID", item.PositionID);
				activity.startActivity(intent2);
			}
			break;
		}

	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		// Any other result type, and any failed code, is ignored without feedback.
		if (result instanceof CommResBeanBoolean) {
			CommResBeanBoolean resBean = (CommResBeanBoolean) result;
			if (resBean.isCodeSuccess()) {
				ToastView.showToastShort(R.string.refresh_success);
			}
		}
	}

	@Override
	public void onError(RequestParams params, Object e) {

	}

	public class MyJobHolder {
		public LinearLayout view;
		public TextView positionName;
		public LinearLayout stateLayout;
		public TextView salary;
		public TextView reward;
		public TextView stateText;
		public TextView area;
		public LinearLayout timeLayout;
		public ImageView status;
		public TextView publishTime;
		public TextView look;
		public TextView collect;
		public TextView boss;
	}
}
