/*
 * Lists PeopleBean entries with name, photo, position text, an experience/education/area/salary
 * line and a collect icon driven by IsCollect. Tapping the row area opens a resume detail screen,
 * in one of two ways chosen by the hosting activity's "resume_from_type" extra. Tapping the
 * collect area sends a collect or cancel request through JobRequests, with this adapter as the
 * callback. onSuccess flips IsCollect on the returned bean, refreshes the rows and broadcasts
 * "Attention_resume". Both flags are read once, in the constructor.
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
import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class ResumeTypedListAdapter extends BaseAdapter implements OnClickListener,RequestTask.RequestCallback{

	private List<PeopleBean> beans;
	private Activity activity;
	/**
	 * Read once from the host's "resume_from_type" extra, with -1 when absent; it selects how a
	 * row tap opens the detail screen.
	 */
	private int fromType;
	private boolean isResult;

	public ResumeTypedListAdapter(List<PeopleBean> beans, Activity activity) {
		super();
		collectHelper = new JobRequests(activity);
		this.beans = beans;
		this.activity = activity;
		// Both extras are read once at construction, so changes to the activity's intent
		// afterwards do not affect this adapter.
		fromType = activity.getIntent().getIntExtra("resume_from_type", -1);
		isResult = activity.getIntent().getBooleanExtra("is_result", false);
	}
	
	public List<PeopleBean> getBeans() {
		return beans;
	}
	/**
	 * Replaces null with an empty list so size calls stay valid; the constructor and appendBeans
	 * do not apply this substitution.
	 */
	public void setBeans(List<PeopleBean> beans) {
		this.beans = beans;
		if(this.beans == null) {
			this.beans = new ArrayList<PeopleBean>();
		}
	}
	/**
	 * Merges new entries into the existing list object; if none exists yet, the given list becomes
	 * the backing list.
	 */
	public void appendBeans(List<PeopleBean> beans) {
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
		
		PeopleBean bean = beans.get(position);
		ResumeTypedViewHolder holder;
		// Views are inflated and listeners bound only for a fresh row; recycled rows reuse the
		// holder kept in their tag.
		if(convertView == null){
			holder = new ResumeTypedViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_found_resume, null);
			holder.collectIcon = (ImageView) convertView.findViewById(R.id.ivCollect);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
			holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.llCollect);
			holder.jobText = (TextView) convertView.findViewById(R.id.tvJob);
			holder.areaText = (TextView) convertView.findViewById(R.id.tvArea);
			holder.viewLayout= (LinearLayout) convertView.findViewById(R.id.llView);
			convertView.setTag(holder);
			
			holder.viewLayout.setOnClickListener(this);
			holder.collectLayout.setOnClickListener(this);
		}else{
			holder = (ResumeTypedViewHolder) convertView.getTag();
		}
		
		// The tag is refreshed on every bind because a recycled view can move to a different
		// position; onClick parses it back into an index.
		holder.collectLayout.setTag(position);
		holder.viewLayout.setTag(position);

		holder.nameText.setText(bean.Name);
		holder.photoView.setPhoto(bean.Avatar, bean.Name);
		holder.jobText.setText(bean.getPositionText());
		holder.areaText.setText(bean.getExpEduAreaSalary());

		if(bean.IsCollect){
			holder.collectIcon.setBackgroundResource(R.drawable.found_collect_);
		}else{
			holder.collectIcon.setBackgroundResource(R.drawable.found_collect_no);
		}
		
		return convertView;
	}

	public JobRequests collectHelper;
	@Override
	public void onClick(final View v) {
		// Integer.valueOf on the tag's string recovers the index written in getView, e.g. tag 5
		// selects beans.get(5).
		PeopleBean selectedBean = beans.get(Integer.valueOf(v.getTag().toString()));
		switch (v.getId()) {
		// 详情
		case R.id.llView:
		{
			switch (fromType) {
			case 7:
				// For type 7 the activity's own intent is retargeted and reused, so all of its
				// extras, including "resume_from_type" 7, travel on with the added ResumeID; the
				// activity's intent object itself is changed too.
				Intent intent = activity.getIntent();
				intent.setClass(activity, BossResumeDetailsActivity.class);
				intent.putExtra("ResumeID", selectedBean.PersonalNo);
				activity.startActivity(intent);
				break;
			default:
				// Every other type, including the default -1, opens the detail screen through
				// IntentUtils with only the PersonalNo.
				IntentUtils.openResumeDetail(activity, selectedBean.PersonalNo);
				break;
			}
			
			break;
		}
		case R.id.llCollect:
			// The current IsCollect chooses cancel or collect; the bean itself is request data so
			// onSuccess can set its flag directly.
			if(selectedBean.IsCollect){
				collectHelper.cancelCollect(selectedBean,selectedBean.PersonalNo,"2",this);
			}else{
				collectHelper.collectJob(selectedBean,selectedBean.PersonalNo,"2",this);
			}

			break;

		default:
			break;
		}
	}

	public class ResumeTypedViewHolder {
		public TextView nameText;
		public CommPhotoView photoView;
		public ImageView collectIcon;
		public TextView jobText;
		public TextView areaText;
		public LinearLayout collectLayout;
		public LinearLayout viewLayout;
	}
	
	//收藏和取消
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

			// Only a successful code flips IsCollect and redraws; a failed code shows a toast and
			// leaves the row unchanged.
			if (((CommResBeanBoolean)result).isCodeSuccess()) {
				((PeopleBean)params.requestData).IsCollect=true;
				ToastView.showToastShort(R.string.collect_succeed);
				notifyDataSetChanged();//TODO　未考虑分页更新对应的视屏问题
			} else {//TODO　提示如果收藏失败信息未知
				ToastView.showToastShort(R.string.collect_failure);
			}
		}
		//取消收藏
		else if (params.requestCode == 213) {

			if (((CommResBeanBoolean)result).isCodeSuccess()) {
				((PeopleBean)params.requestData).IsCollect=false;
				ToastView.showToastShort(R.string.cancel_collect_succeed);
				notifyDataSetChanged();//TODO　未考虑分页更新对应的视屏问题
			} else {//TODO　提示如果收藏失败信息未知
				ToastView.showToastShort(R.string.cancel_collect_failure);
			}
		}

		//收藏操作后 发广播
		Intent intent = new Intent("Attention_resume");
		// The broadcast follows every success callback regardless of request code or outcome;
		// isResult only chooses the key, and its value is false either way.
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
