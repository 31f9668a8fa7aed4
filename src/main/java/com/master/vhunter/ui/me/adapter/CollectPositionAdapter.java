/*
 * Lists collected job positions (OrderBean) for an activity and handles both clickable areas of
 * each row itself. Tapping the row body has two outcomes. When the activity was started with the
 * chat_send extra, it returns a SearchJobList_Item built from the order to the caller; otherwise
 * it opens HRJobDetailsActivity for the position. Tapping the collect area sends a cancel-collect
 * request through a lazily created JobRequests, with this adapter as callback. A successful reply
 * then removes the item, broadcasts Attention_job, shows a toast and refreshes the list.
 */
package com.master.vhunter.ui.me.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位Adapter
 */
public class CollectPositionAdapter extends BaseAdapter implements View.OnClickListener, RequestCallback {
	private List<OrderBean> items;

	private Activity activity;

	/**
	 * Read once from the launching intent in the constructor; true turns row taps into picking a
	 * position for chat, and collect taps do nothing.
	 */
	private boolean fromChat;

	public JobRequests collectHelper;

	public CollectPositionAdapter(Activity activity) {
		this.activity = activity;
		fromChat = activity.getIntent().getBooleanExtra("chat_send", false);
	}

	/**
	 * Creates the request helper on first use and reuses it afterwards; a helper assigned to the
	 * public field beforehand is used instead.
	 */
	private JobRequests getCollectHelper() {
		if (collectHelper == null)
			collectHelper = new JobRequests(activity);
		return collectHelper;
	}

	public List<OrderBean> getItems() {
		return items;
	}

	public void setItems(List<OrderBean> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<OrderBean>();
		}
	}

	public void addItems(List<OrderBean> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
        // Reports no rows while items is null, which is the state after construction until
        // setItems or addItems runs.
        return items == null ? 0 : items.size();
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
	public View getView(int position, View view, ViewGroup arg2) {
		final OrderBean item = items.get(position);
		PositionViewHolder holder;
		if (view == null) {
			holder = new PositionViewHolder();

			view = LayoutInflater.from(activity).inflate(R.layout.my_collect_position_item, null);
			holder.llCollect = (LinearLayout) view.findViewById(R.id.llCollect);
			holder.tvReward = (TextView) view.findViewById(R.id.tvReward);
			holder.tvPositionName = (TextView) view.findViewById(R.id.tvPositionName);
			holder.llView = (LinearLayout) view.findViewById(R.id.llView);
			holder.tvBoss = (TextView) view.findViewById(R.id.tvBoss);
			holder.tvArea = (TextView) view.findViewById(R.id.tvArea);

			view.setTag(holder);

			holder.llCollect.setOnClickListener(this);
			holder.llView.setOnClickListener(this);
		} else {
			holder = (PositionViewHolder) view.getTag();
		}
		holder.llCollect.setTag(position);
		holder.llView.setTag(position);
		holder.tvPositionName.setText(item.PositionName);
		holder.tvArea.setText(item.getAreaExpEdu());
		holder.tvBoss.setText(item.getName(activity));
		holder.tvReward.setText(item.getRewardText(activity));
		return view;
	}

	@Override
	public void onClick(View view) {
		// The tag holds the position int set in getView, so toString followed by Integer.valueOf
		// turns it back into the list index.
		OrderBean item = items.get(Integer.valueOf(view.getTag().toString()));
		switch (view.getId()) {
		case R.id.llView:
			if (fromChat) {
				Intent intent = new Intent();
				SearchJobList_Item it = new SearchJobList_Item();
				it.PositionName = item.PositionName;
				it.Remark = item.Remark;
				it.EnterpriseName = item.EnterpriseName;
				it.PositionID = item.positionID;
				intent.putExtra("chat_send", it);
				// RESULT_OK plus finish hands the chosen position back to the activity that
				// started this one for a result, under the same chat_send key.
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				Intent intent2 = new Intent(activity, HRJobDetailsActivity.class);
				intent2.putExtra("positionID", item.positionID);
				activity.startActivity(intent2);
			}
			break;
		case R.id.llCollect:
			if (!fromChat) {
				// The item itself goes along as request data so onSuccess can find and remove it;
				// positionID identifies the favorite and "1" is the type argument this adapter
				// sends.
				getCollectHelper().cancelCollect(item, item.positionID, "1", this);
			}
			break;
		}
	}

	@Override
	public Object onPreExecute(RequestParams requestBuilder) {
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {

	}

	@Override
	public void onSuccess(RequestParams p, Object obj) {
		// 213: request code of the cancel-collect call
		if (p.requestCode == 213) {
			CommResBeanBoolean result = (CommResBeanBoolean) obj;
			if (result.isCodeSuccess()) {
				OrderBean item = (OrderBean) p.requestData;
				// List.remove(Object) removes by equality; the instance in requestData was taken
				// from this list in onClick, so it matches unless the list was replaced in the
				// meantime.
				getItems().remove(item);

				Intent intent = new Intent("Attention_job");
				// The Attention_job broadcast carries attention_current_is_refresh as false for
				// whatever receivers listen for it.
				intent.putExtra("attention_current_is_refresh", false);
				activity.sendBroadcast(intent);

				ToastView.showToastShort(R.string.cancel_collect_succeed);
				// Called after the removal so getCount and the position tags of visible rows are
				// rebound against the shorter list.
				notifyDataSetChanged();
			} else {
				ToastView.showToastShort(R.string.cancel_collect_failure);
			}
		}
	}

	@Override
	public void onError(RequestParams p, Object e) {

	}

	public class PositionViewHolder {
		public LinearLayout llView;
		public LinearLayout llCollect;

		public TextView tvPositionName;
		public TextView tvReward;
		public TextView tvBoss;
		public TextView tvArea;
	}
}
