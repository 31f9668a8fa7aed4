/*
 * Shows hunters in the talent_found_hr_item layout and lets the user open a hunter's detail or
 * toggle its collect state. Each row's clickable views carry their row position as a tag. onClick
 * reads that tag back to find the hunter, then either opens the talent detail or calls JobRequests
 * to collect or cancel with type "5", passing the hunter as request data. onSuccess uses request
 * codes 212 and 213 to set isFocus on that same hunter object and redraws. It then broadcasts
 * Attention_hr, whose extra name depends on the is_result flag read from the activity's intent at
 * construction.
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
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class HunterListAdapter2 extends BaseAdapter implements View.OnClickListener,
		RequestTask.RequestCallback {
	/**
	 * The constructor stores the caller's list reference as is, so the adapter and the caller
	 * share later changes to it.
	 */
	private List<HunterListBean> hunters;
	private JobRequests collectPresenter;
	private Activity activity;
	/**
	 * Read once from the hosting activity's intent. It chooses which extra key the broadcast in
	 * onSuccess uses.
	 */
	private boolean isResult;

	public HunterListAdapter2(List<HunterListBean> users, Activity activity) {
		this.hunters = users;
		this.activity = activity;
		collectPresenter = new JobRequests(activity);
		isResult = activity.getIntent().getBooleanExtra("is_result", false);
	}

	public List<HunterListBean> getHunters() {
		return hunters;
	}

	/**
	 * A null list is replaced by an empty one, so getCount and getView can call size and get.
	 */
	public void setHunters(List<HunterListBean> users) {
		this.hunters = users;
		if (hunters == null)
			hunters = new ArrayList<HunterListBean>();
	}

	/**
	 * Appends to the current list in place. If no list exists yet, the given list itself becomes
	 * the backing list.
	 */
	public void addHunters(List<HunterListBean> users) {
		if (this.hunters != null)
			this.hunters.addAll(users);
		else
			this.hunters = users;
	}

	@Override
	public int getCount() {
		return hunters.size();
	}

	@Override
	public Object getItem(int position) {
		return hunters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final HunterListBean hunter = hunters.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.talent_found_hr_item, null);
			holder.ivCollect = (ImageView) convertView.findViewById(R.id.ivCollect);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.cpvPhoto = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
			holder.llCollect = (LinearLayout) convertView.findViewById(R.id.llCollect);
			holder.tvJob = (TextView) convertView.findViewById(R.id.tvJob);
			holder.tvTrade = (TextView) convertView.findViewById(R.id.tvTrade);
			holder.tvExp = (TextView) convertView.findViewById(R.id.tvExp);
			holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
			convertView.setTag(holder);
			// Listeners are attached only once, when the row is built. Because a reused row can
			// show another position, the position lives in the tags set on each bind and not in
			// the listener.
			holder.llView.setOnClickListener(this);
			holder.llCollect.setOnClickListener(this);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Tags are refreshed on every bind because a recycled row may now show another position,
		// and onClick depends on them.
		holder.llCollect.setTag(position);
		holder.llView.setTag(position);
		holder.tvName.setText(hunter.NickName);
		holder.cpvPhoto.setPhoto(hunter.Avatar, hunter.NickName);
		holder.tvJob.setText(hunter.FunctionText);
		holder.tvTrade.setText(hunter.BusinessText);
		holder.tvExp.setText(hunter.WorkYears);
		// Both branches set the icon, since a reused row may still show the previous hunter's
		// state.
		if (hunter.isFocus)
			holder.ivCollect.setBackgroundResource(R.drawable.found_collect_);
		else
			holder.ivCollect.setBackgroundResource(R.drawable.found_collect_no);

		return convertView;

	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer set in getView, turned to text and parsed back. For example, row
		// 3 gives "3" and then 3.
		int i = Integer.valueOf(view.getTag().toString());
		final HunterListBean hunter = hunters.get(i);
		switch (view.getId()) {
		case R.id.llView:
			IntentUtils.openTalentDetail(activity, hunter.UserNo);
			break;
		case R.id.llCollect:
			// The current isFocus picks the action: a followed hunter is cancelled and any other
			// is collected. The hunter travels as request data so onSuccess can update that
			// object.
			if (hunter.isFocus)
				collectPresenter.cancelCollect(hunter, hunter.UserNo, "5", this);
			else
				collectPresenter.collectJob(hunter, hunter.UserNo, "5", this);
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
		// Code 212 is handled as a collect reply and 213 as a cancel reply. The change lands on
		// params.requestData, which is the bean that was clicked, so no list search is needed.
		if (params.requestCode == 212) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				((HunterListBean) params.requestData).isFocus = true;
				ToastView.showToastShort(R.string.collect_succeed);
				this.notifyDataSetChanged();
			} else
				ToastView.showToastShort(R.string.collect_failure);
		} else if (params.requestCode == 213) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				((HunterListBean) params.requestData).isFocus = false;
				ToastView.showToastShort(R.string.cancel_collect_succeed);
				this.notifyDataSetChanged();
			} else
				ToastView.showToastShort(R.string.cancel_collect_failure);
		}
		// The broadcast goes out after every reply, including failures and other request codes,
		// and its value is always false.
		Intent intent = new Intent("Attention_hr");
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
		public LinearLayout llView, llCollect;
		public TextView tvName, tvJob, tvTrade, tvExp;
		public ImageView ivCollect;
		public CommPhotoView cpvPhoto;
	}
}
