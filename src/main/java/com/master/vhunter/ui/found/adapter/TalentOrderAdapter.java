/*
 * Shows job orders in the talent_found_position_item layout. Tapping a row opens
 * TalentJobDetailsActivity, and the collect icon toggles IsCollected through JobRequests. getView
 * binds the title, area, name and avatar, hides the reward field, and stores the row position in
 * the tags of llView and ivCollect. onClick uses that tag to find the order and sends collect or
 * cancel with type "1", with the order as request data. onSuccess updates that order for request
 * codes 212 and 213 before broadcasting Attention_job.
 */
package com.master.vhunter.ui.found.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.job.TalentJobDetailsActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class TalentOrderAdapter extends BaseAdapter implements View.OnClickListener,
		RequestTask.RequestCallback {
	private Activity activity;
	private boolean isResult;
	private List<OrderBean> orders;

	/**
	 * The JobRequests instance is built from the activity here. isResult is read once from the
	 * activity's intent and later picks the broadcast extra key.
	 */
	public TalentOrderAdapter(Activity activity) {
		this.activity = activity;
		collectPresenter = new JobRequests(activity);
		isResult = activity.getIntent().getBooleanExtra("is_result", false);
	}

	/**
	 * Builds an empty list when none is set, so getItem, getView and onClick always get a list.
	 */
	public List<OrderBean> getOrders() {
		if (orders == null)
			orders = new ArrayList<OrderBean>();
		return orders;
	}

	/**
	 * null turns into an empty list, so after this call orders is never null.
	 */
	public void setOrders(List<OrderBean> users) {
		this.orders = users;
		if (orders == null)
			orders = new ArrayList<OrderBean>();
	}

	/**
	 * Appends to the existing list in place, or adopts the given list as the backing list when
	 * there is none yet.
	 */
	public void addOrders(List<OrderBean> orders) {
		if (this.orders != null)
			this.orders.addAll(orders);
		else
			this.orders = orders;
	}

	/**
	 * Returns 0 without creating a list when none was set.
	 */
	public int getCount() {
		return orders == null ? 0 : getOrders().size();
	}

	public Object getItem(int position) {
		return getOrders().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final OrderBean order = getOrders().get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.talent_found_position_item, null);
			holder.cpvPhoto = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
			holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
			holder.llState = (LinearLayout) convertView.findViewById(R.id.llState);
			holder.tvSalary = (TextView) convertView.findViewById(R.id.tvSalary);
			holder.tvReward = (TextView) convertView.findViewById(R.id.tvReward);
			holder.tvPositionName = (TextView) convertView.findViewById(R.id.tvPositionName);
			holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
			holder.tvBoss = (TextView) convertView.findViewById(R.id.tvBoss);
			holder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
			holder.tvLook = (TextView) convertView.findViewById(R.id.tvLook);
			holder.tvCollect = (TextView) convertView.findViewById(R.id.tvCollect);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			holder.ivIsAct = (ImageView) convertView.findViewById(R.id.ivIsAct);
			holder.ivCollect = (ImageView) convertView.findViewById(R.id.ivCollect);
			holder.llView.setOnClickListener(this);
			holder.ivCollect.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Row positions are re-tagged on every bind because the click listeners, attached once per
		// row, read the position from these tags.
		holder.ivCollect.setTag(position);
		holder.llView.setTag(position);
		holder.tvPositionName.setText(order.PositionName);
		holder.tvArea.setText(order.getAreaExpEdu());
		holder.tvBoss.setText(order.getName(activity));
		// The reward field is hidden on every row, whatever the order holds.
		holder.tvReward.setVisibility(View.GONE);
		holder.cpvPhoto.setPhoto(order.Avatar, order.NickName);
		// The icon and the marker are set in both states, so a reused row shows only this order's
		// values. The marker appears only when IsAct is 1.
		if (order.IsCollected)
			holder.ivCollect.setImageResource(R.drawable.found_collect_);
		else
			holder.ivCollect.setImageResource(R.drawable.found_collect_no);
		if (order.IsAct == 1)
			holder.ivIsAct.setVisibility(View.VISIBLE);
		else
			holder.ivIsAct.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Parses the Integer tag through its text form. For example, 4 becomes "4" and then index
		// 4.
		int i = Integer.valueOf(view.getTag().toString());
		final OrderBean order = getOrders().get(i);
		switch (view.getId()) {
		case R.id.llView:
			Intent intent = new Intent();
			intent.setClass(activity, TalentJobDetailsActivity.class);
			intent.putExtra("positionID", order.positionID);
			activity.startActivity(intent);
			break;
		case R.id.ivCollect:
			// The state at click time decides between cancel and collect, and the order itself is
			// sent along as request data.
			if (order.IsCollected)
				collectPresenter.cancelCollect(order, order.positionID, "1", this);
			else
				collectPresenter.collectJob(order, order.positionID, "1", this);
			break;
		}
	}

	/**
	 * Used only by onClick, and assigned once in the constructor.
	 */
	private JobRequests collectPresenter;

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		// Request code 212 is treated as a collect reply and 213 as a cancel reply. Success
		// updates the bean held in params.requestData and redraws; failure only shows a toast.
		if (params.requestCode == 212) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				((OrderBean) params.requestData).IsCollected = true;
				ToastView.showToastShort(R.string.collect_succeed);
				this.notifyDataSetChanged();
			} else
				ToastView.showToastShort(R.string.collect_failure);
		} else if (params.requestCode == 213) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				((OrderBean) params.requestData).IsCollected = false;
				ToastView.showToastShort(R.string.cancel_collect_succeed);
				this.notifyDataSetChanged();
			} else
				ToastView.showToastShort(R.string.cancel_collect_failure);
		}
		// Sent after every reply, whether success, failure or another request code. The extra name
		// follows is_result, and its value is always false.
		Intent intent = new Intent("Attention_job");
		if(isResult){
			intent.putExtra("attention_is_refresh_result", false);
		}else{
			intent.putExtra("attention_is_refresh", false);
		}
		activity.sendBroadcast(intent);
	}

	@Override
	public void onError(RequestParams params, Object result) {
	}

	public class ViewHolder {
		public LinearLayout llView, llState;
		public TextView tvPositionName, tvSalary, tvReward, tvBoss, tvArea, tvLook, tvCollect, tvTime, tvState;
		public CommPhotoView cpvPhoto;
		public ImageView ivIsAct, ivCollect;
	}

}
