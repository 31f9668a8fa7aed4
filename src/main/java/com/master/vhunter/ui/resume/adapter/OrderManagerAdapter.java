/*
 * Feeds a list view with recommended resumes, binding work status, avatar, name, position,
 * creation time, enterprise and a progress button. The button normally shows ProgressText on a
 * blue background, but a fixed ProgressText value or a Progress of -1 or 0 switches it to the red
 * pending label. Tapping a row opens HRResumeDetailsActivity with the resume id, the RecommendID
 * and source type 2. As a request callback, onSuccess either moves on to
 * RecommendPostaCommentActivity after an AddResumeRecommend result, or marks the requesting entry
 * closed and redraws after a successful CommResBeanBoolean.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.resume.RecommendPostaCommentActivity;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerAdapter extends BaseAdapter implements View.OnClickListener, RequestTask.RequestCallback {
	private Activity activity;
	/**
	 * Holds the list reference passed in, replaced by an empty list when null so getCount never
	 * meets null.
	 */
	public List<ResumeList_Result_Resumes> items;
	private boolean noMore = false;
	/**
	 * Index of the last tapped row, set from the container's tag in onClick.
	 */
	public int clickedPosition;
	public int normalColor;
	
	public OrderManagerAdapter(List<ResumeList_Result_Resumes> items, Activity activity) {
		this.items = items;
		if(items == null)
			this.items = new ArrayList<ResumeList_Result_Resumes>();
		this.activity = activity;
		normalColor = this.activity.getResources().getColor(R.color.comButtonNormal);
	}

	public ResumeList_Result_Resumes getItemAt(int position) {
		return items.get(position);
	}
	
	public List<ResumeList_Result_Resumes> getItems(){
		return items;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<ResumeList_Result_Resumes> items){
		if(items == null)
			this.items = new ArrayList<ResumeList_Result_Resumes>();
		else
			this.items = items;
	}
	
	public void setNoMore(){
		noMore = true;
	}
	
	/**
	 * Appends into the current list; the argument must not be null because addAll dereferences it.
	 */
	public void addItems(List<ResumeList_Result_Resumes> items){
		if(this.items != null)
			this.items.addAll(items);
		else
			this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder holder;
		final ResumeList_Result_Resumes item = getItemAt(position);
		// Views are looked up and the listener attached only for a freshly inflated row; recycled
		// rows reuse the stored holder.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(activity).inflate(
					R.layout.hr_order_manager_item_layout, null);
			
			holder.container = v.findViewById(R.id.llView);
			holder.container.setOnClickListener(this);
			holder.photo = (CommPhotoView) v.findViewById(R.id.ivPhoto);
			holder.name = (TextView) v.findViewById(R.id.tvName);
			holder.enterpriseName = (TextView) v.findViewById(R.id.tvRecommendedEnterprise);
			holder.recommendButton = (Button) v.findViewById(R.id.btnResumeRecommend);
			holder.position = (TextView) v.findViewById(R.id.tvPosition);
			holder.positionTag = (TextView) v.findViewById(R.id.tvPositionTag);

			holder.time = (TextView) v.findViewById(R.id.tvTime);
			holder.state = (TextView) v.findViewById(R.id.tvState);

			// Set once at inflation, so the button is visible on every row.
			holder.recommendButton.setVisibility(View.VISIBLE);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Refreshed on every bind because a recycled row may now show another position.
		holder.container.setTag(position);
		holder.state.setText(item.WorkStatusText);
		holder.photo.setPhoto(item.Avatar, item.Name);
		holder.name.setText(item.Name);
		holder.position.setText(item.PositionName);
		holder.time.setText(item.CreatedTime);
		holder.enterpriseName.setText(item.EnterpriseName);

		// The string check runs first and is null-safe on ProgressText. Otherwise the text is set
		// to ProgressText and the switch may overwrite it: for example Progress 0 turns the button
		// red with the pending label, while Progress 2 keeps ProgressText on blue.
		if("已查阅".equals(item.ProgressText)){
			holder.recommendButton.setText("待反馈");
			holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_red);
		}else {
			holder.recommendButton.setText(item.ProgressText);
			//Progress	进度
			switch (item.Progress) {
				case -1:
				case 0:
					holder.recommendButton.setText("待反馈");
					holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_red);
					break;
				default:
					holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
					break;
			}
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer set in getView; it is turned back into an index through its
		// string form.
		clickedPosition = Integer.valueOf(v.getTag().toString());
		List<ResumeList_Result_Resumes> items = getItems();
		ResumeList_Result_Resumes item = items.get(clickedPosition);
		switch (v.getId()) {
		case R.id.llView:
		case R.id.ivLook:
		case R.id.layoutBtnShare:
			Intent intent = new Intent(activity, HRResumeDetailsActivity.class);
			intent.putExtra("ResumeID", item.PersonalNo); // 简历ID
			// Passes the recommendation id along so the detail screen is tied to this
			// recommendation.
			intent.putExtra("recommendId", item.RecommendID); //绑定的跟进请求RecommendID
			intent.putExtra("resume_from_type", 2);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private class ViewHolder {
		public View container;
		public CommPhotoView photo;
		public TextView name;
		public TextView enterpriseName;
		public TextView state;
		public Button recommendButton;
		public TextView positionTag;
		public TextView position;
		public TextView time;
	}

	@Override
	public void onError(RequestParams params, Object e) {
		BaseActivity.onErrorLoginOut(activity, params, e);
	}

	@Override
	public Object onPreExecute(RequestParams params) {

		return null;
	}

	@Override
	public void onProgressUpdate(int percent) {

	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		// The result type decides the branch; any other type is ignored.
		if (result instanceof AddResumeRecommend) {
			final AddResumeRecommend res = (AddResumeRecommend) result;
			if (res.Result != null) {

				// Requires that the request was sent with a ResumeList_Result_Resumes as its
				// requestData, otherwise this cast throws.
				ResumeList_Result_Resumes resultBean = (ResumeList_Result_Resumes) params.requestData;
				// Stores the new RecommendID on the bean before it is handed to the next screen.
				resultBean.RecommendID = res.Result.RecommendID;
				// Reuses and retargets the activity's own intent, so its existing extras travel
				// along; new_job_info is put back with its current value, or false when absent.
				Intent intent = activity.getIntent();
				intent.setClass(activity,RecommendPostaCommentActivity.class);
				intent.putExtra("new_job_info", activity.getIntent().getBooleanExtra("new_job_info", false));
				intent.putExtra("RESULTBEAN",resultBean);
				activity.startActivity(intent);
			}
		} else if(result instanceof CommResBeanBoolean){
			if (((CommResBeanBoolean)result).isCodeSuccess()) {
				ToastView.showToastShort("简历搜索已关闭。");
				// Checks the type before the cast, so a request without a resume bean only shows
				// the toast.
				if(params.requestData instanceof ResumeList_Result_Resumes){
					ResumeList_Result_Resumes resultBean = (ResumeList_Result_Resumes) params.requestData;
					resultBean.IsOpen = 0;
					// Writes the bean back at its stored position, which must match its index in
					// the list, then redraws so the closed state shows.
					getItems().set(resultBean.position,resultBean);
					notifyDataSetChanged();
				}
			}
		}
	}
}
