/*
 * Feeds a list view with HunterListBean rows, each showing nickname, photo, function text,
 * business text, work years and a collect icon chosen by isFocus. Every row has two tap targets
 * handled here. The row area opens BossHRDetailActivity for the entry's UserNo. The collect area
 * sends a collect or cancel request through JobRequests, with this adapter as the callback.
 * onSuccess then flips isFocus on the bean carried back in the request, redraws the list and
 * broadcasts "Attention_hr".
 */
package com.master.vhunter.ui.found.adapter;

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
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class HrListAdapter extends BaseAdapter implements OnClickListener,RequestTask.RequestCallback{

	private List<HunterListBean> beans;
	private Activity activity;
	/**
	 * Read once from the hosting activity's "is_result" extra, defaulting to false; it only
	 * selects which extra key the broadcast in onSuccess carries.
	 */
	private boolean isResult;

	public HrListAdapter(List<HunterListBean> beans, Activity activity) {
		super();
		this.beans = beans;
		this.activity = activity;
		collectHelper= new JobRequests(activity);
		isResult = activity.getIntent().getBooleanExtra("is_result", false);
	}

	public List<HunterListBean> getBeans() {
		return beans;
	}
	/**
	 * A null list is replaced by an empty one so getCount can still call size; the constructor and
	 * appendBeans store their argument without this substitution.
	 */
	public void setBeans(List<HunterListBean> beans) {
		if(beans == null) {
			this.beans = new ArrayList<HunterListBean>();
		}else{
			this.beans = beans;
		}
	}
	/**
	 * Adds in place to the list already held, so a list the caller handed in earlier grows as
	 * well; when none is held, the argument is adopted as it is.
	 */
	public void appendBeans(List<HunterListBean> beans) {
		if(this.beans != null){
			this.beans.addAll(beans);
		}else{
			this.beans = beans;
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HunterListBean bean = beans.get(position);
		Logger.warn("devuser", "position=="+position);
		HrViewHolder holder;
		// A row is inflated and its views looked up only when the list offers no recycled view;
		// otherwise the holder stored in the view's tag is reused.
		if(convertView == null){
			Logger.verbose("devuser", "null == convertView");
			holder = new HrViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_found_hr, null);
			holder.collectIcon = (ImageView) convertView.findViewById(R.id.ivCollect);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
			holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.llCollect);
			holder.jobText = (TextView) convertView.findViewById(R.id.tvJob);
			holder.tradeText = (TextView) convertView.findViewById(R.id.tvTrade);
			holder.expText = (TextView) convertView.findViewById(R.id.tvExp);
			holder.viewLayout= (LinearLayout) convertView.findViewById(R.id.llView);
			convertView.setTag(holder);

			// Listeners are attached once per inflated view, while the position they act on is
			// rewritten on every bind below.
			holder.viewLayout.setOnClickListener(this);
			holder.collectLayout.setOnClickListener(this);
		}else{
			Logger.verbose("devuser", "null !!!= convertView");
			holder = (HrViewHolder) convertView.getTag();
		}

		// Recycled views move between rows, so the tag must be refreshed each time; onClick turns
		// it back into an index into beans.
		holder.collectLayout.setTag(position);
		holder.viewLayout.setTag(position);

		holder.nameText.setText(bean.NickName);
		holder.photoView.setPhoto(bean.Avatar, bean.NickName);
		holder.jobText.setText(bean.FunctionText);
		holder.tradeText.setText(bean.BusinessText);

		holder.expText.setText(bean.WorkYears);

		if(bean.isFocus){
			holder.collectIcon.setBackgroundResource(R.drawable.found_collect_);
		}else{
			holder.collectIcon.setBackgroundResource(R.drawable.found_collect_no);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
		// The tag holds the Integer set in getView, and its string form is parsed back, so tag 3
		// selects beans.get(3).
		HunterListBean bean = beans.get(Integer.valueOf(v.getTag().toString()));
		
		switch (v.getId()) {
		case R.id.llView:
		{
			Intent intent = new Intent();
			intent.setClass(activity, BossHRDetailActivity.class);
			intent.putExtra("userId", bean.UserNo);
			intent.putExtra("hr_from_type", 2);
			activity.startActivity(intent);
			break;
		}
		case R.id.llCollect:
			// The current isFocus picks the direction: a focused entry gets a cancel request, any
			// other a collect request. The bean itself travels as request data so onSuccess can
			// update exactly this entry.
			if(bean.isFocus){
				collectHelper.cancelCollect(bean,bean.UserNo,"5",this);
			}else{
				collectHelper.collectJob(bean,bean.UserNo,"5",this);
			}

			break;

		default:
			break;
		}
	}
	
	public class HrViewHolder {

		public TextView nameText;
		public CommPhotoView photoView;
		public ImageView collectIcon;
		public TextView jobText;
		public TextView tradeText;
		public TextView expText;
		public LinearLayout collectLayout;
		public LinearLayout viewLayout;

	}
	
	//收藏和取消
	private JobRequests collectHelper;
	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}
	@Override
	public void onProgressUpdate(int value) {

	}
	@Override
	public void onSuccess(RequestParams params, Object result) {

		//收藏
		if (params.requestCode == 212) {

			// Only a successful result code changes isFocus and redraws the list; a failed one
			// just shows a toast and leaves the icon as it was.
			if (((CommResBeanBoolean)result).isCodeSuccess()) {
				((HunterListBean)params.requestData).isFocus=true;
				ToastView.showToastShort(R.string.collect_succeed);
				notifyDataSetChanged();
			} else {//TODO　提示如果收藏失败信息未知
				ToastView.showToastShort(R.string.collect_failure);
			}
		}
		//取消收藏
		else if (params.requestCode == 213) {

			if (((CommResBeanBoolean)result).isCodeSuccess()) {
				((HunterListBean)params.requestData).isFocus=false;
				ToastView.showToastShort(R.string.cancel_collect_succeed);
				notifyDataSetChanged();
			} else {//TODO　提示如果收藏失败信息未知
				ToastView.showToastShort(R.string.cancel_collect_failure);
			}
		}

		//收藏操作后 发广播
		Intent intent = new Intent("Attention_hr");
		// The broadcast goes out after every success callback, whatever the request code and
		// whether the server reported success; isResult only picks the extra key, and both keys
		// carry false.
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
}
