/*
 * Binds a fragment's resume list to rows whose company line and recommend button depend on
 * listState, which is read from the host activity's intent. A row tap either returns the resume as
 * a chat target (state 1) or opens resume details or recommendation details. A recommend tap opens
 * the comment screen in state 3. In state 4 it publishes a closed resume, or asks for confirmation
 * on an open one. That confirmation goes through ResumeRecommendClickListener to the fragment's
 * presenter, with this adapter as the RequestCallback. onSuccess then updates the row or starts
 * the comment screen.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.BaseResumeFragment;
import com.master.vhunter.ui.resume.PublishResumeActivity;
import com.master.vhunter.ui.resume.RecommendPostaCommentActivity;
import com.master.vhunter.ui.resume.ResumeDetailsFriendActivity;
import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.CustomYellowTV;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历列表适配器
 */
public class ResumeListAdapter3 extends BaseAdapter implements View.OnClickListener, RequestTask.RequestCallback {
	/** 数据 */
	public List<ResumeList_Result_Resumes> resumes;
	/**
	 * Taken from the fragment in the constructor, so the fragment must already be attached to an
	 * activity when the adapter is built.
	 */
	private Activity activity;

	/** 简历列表的状态 */
	public int listState;
	public BaseResumeFragment fragment;
	private boolean reachedEnd = false;
	/**
	 * Text color for the state label on rows that have no RecommendID.
	 */
	public int normalColor;

	public ResumeListAdapter3(List<ResumeList_Result_Resumes> resumes, BaseResumeFragment fragment) {
		this.resumes = resumes;
		if (this.resumes == null) {
			this.resumes = new ArrayList<ResumeList_Result_Resumes>();
		}
		activity = fragment.getActivity();
		// Values handled in this class are 1 (return the tapped resume), 3 (company plus recommend
		// button) and 4 to 6 (publish or progress state); -1 means the extra is absent. For other
		// values getView leaves the company line and button as they were.
		listState = activity.getIntent().getIntExtra("resume_list_state", -1);
		this.fragment = fragment;
		normalColor = activity.getResources().getColor(R.color.comButtonNormal);
	}

	public ResumeList_Result_Resumes getResume(int position) {
		return resumes.get(position);
	}

	public List<ResumeList_Result_Resumes> getResumes() {
		return resumes;
	}

	public void setResumes(List<ResumeList_Result_Resumes> resumes) {
		// Null becomes an empty list, so getCount can call size() on the list that replaces the
		// old one.
		if (resumes == null) {
			this.resumes = new ArrayList<ResumeList_Result_Resumes>();
		} else {
			this.resumes = resumes;
		}
	}

	public void markReachedEnd() {
		reachedEnd = true;
	}

	/**
	 * 在原有的基础上增加
	 */
	public void appendResumes(List<ResumeList_Result_Resumes> resumes) {
		// Adds in place, so the same list object passed to the constructor or setResumes grows
		// too. Callers must call notifyDataSetChanged themselves.
		if (this.resumes != null) {
			this.resumes.addAll(resumes);
		} else {
			this.resumes = resumes;
		}
	}

	public int getCount() {
		return resumes.size();
	}

	public Object getItem(int position) {
		return getResume(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Listeners are attached once per inflated row, while the position tags are reset on every
	 * bind so a recycled row reports its current index.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ResumeList_Result_Resumes resume = getResume(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.resumedb_item_layout, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.userInfoView = (TextView) convertView.findViewById(R.id.tvUserInfo);
			holder.companyView = (TextView) convertView.findViewById(R.id.tvCurCompanyName);
			holder.recommendButton = (TextView) convertView.findViewById(R.id.btnResumeRecommend);
			holder.flowTags = (FlowLayout) convertView.findViewById(R.id.fl_type);
			holder.itemView = convertView.findViewById(R.id.llView);
			holder.itemView.setOnClickListener(this);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvTagRecommendState);
			holder.recommendButton.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemView.setTag(position);
		if (holder.recommendButton != null) {
			holder.recommendButton.setTag(position);
		}
		// Sex 2 shows the woman avatar; any other value shows the man avatar.
		if (resume.Sex == 2) {
			holder.photoView.setImageResource(R.drawable.woman);
		} else {
			holder.photoView.setImageResource(R.drawable.man);
		}
		holder.nameView.setText(resume.Name);
		holder.userInfoView.setText(resume.gtInfo());
		CustomYellowTV.updateFlowLayout(resume.Tags, holder.flowTags, activity);

		// State 3 always shows the company name and the recommend button.
		if (listState == 3) {
			holder.companyView.setText(resume.CurCompanyName);
			holder.recommendButton.setVisibility(View.VISIBLE);
		} else if (listState == 4 || listState == 5 || listState == 6) {
			// With no RecommendID the button is about publishing. IsOpen 1 puts the formatted
			// service fee in the state label and makes the button green. Any other IsOpen value
			// clears the label and makes the button red.
			if (TextUtils.isEmpty(resume.RecommendID)) {
				holder.recommendButton.setVisibility(View.VISIBLE);
				holder.stateView.setTextColor(normalColor);
				if (resume.IsOpen == 1) {
					holder.stateView.setVisibility(View.VISIBLE);
					holder.stateView.setText(MoneyFormat.formatYuan(activity, resume.ServiceFee, MoneyFormat.getMinScale()));
					holder.recommendButton.setText(R.string.service_ok_publicing);
					holder.recommendButton.setClickable(true);
					holder.recommendButton.setFocusable(true);
					holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_green);
				} else {
					holder.stateView.setText(null);
					holder.recommendButton.setClickable(true);
					holder.recommendButton.setFocusable(true);
					holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_red);
					holder.recommendButton.setText(R.string.service_ok_public);
				}
				holder.companyView.setText(resume.CurCompanyName);
			} else {
				// With a RecommendID the button becomes a non-clickable status label showing
				// ProgressText. The button and the state label are both hidden when that text is
				// empty. The company line shows job info instead of the company name.
				holder.recommendButton.setClickable(false);
				holder.recommendButton.setFocusable(false);

				if (!TextUtils.isEmpty(resume.ProgressText)) {
					holder.recommendButton.setVisibility(View.VISIBLE);
					holder.stateView.setVisibility(View.VISIBLE);
					holder.recommendButton.setText(resume.ProgressText);
				} else {
					holder.recommendButton.setVisibility(View.GONE);
					holder.stateView.setVisibility(View.GONE);
				}
				holder.companyView.setText(resume.gtJobInfo(activity));
			}
		}
		return convertView;
	}

	private class ViewHolder {
		/** 头像 */
		public ImageView photoView;
		/** 姓名 */
		public TextView nameView;

		public TextView userInfoView;

		public TextView companyView;
		public FlowLayout flowTags;
		/** 整个可点击的view */
		public View itemView;
		/** 推荐按钮 */
		public TextView recommendButton;
		/** 状态 */
		public TextView stateView;
	}

	/**
	 * Copied into the resume's PositionID before the close confirmation in state 4, so it has to
	 * be set before that tap.
	 */
	public String positionId;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The index comes from the tag written in getView and is also kept in clickedPosition.
		int position = Integer.valueOf(v.getTag().toString());
		clickedPosition = position;
		ResumeList_Result_Resumes resume = getResumes().get(position);
		Intent intent;
		switch (v.getId()) {
		case R.id.llView:
		case R.id.ivLook:
		case R.id.layoutBtnShare:// 简历详情
			// In state 1 the screen acts as a picker: it returns the tapped resume under chat_send
			// with RESULT_OK and closes.
			if (listState == 1) {// 发起聊天
				Intent popupIntent = new Intent();
				popupIntent.putExtra("chat_send", resumes.get(position));
				activity.setResult(Activity.RESULT_OK, popupIntent);
				activity.finish();
			} else {
				// This reuses the activity's own intent, so its extras (resume_tab) go along. A
				// resume without a RecommendID opens its details, a recommended one the
				// recommendation's details.
				intent = activity.getIntent();
				if (TextUtils.isEmpty(resume.RecommendID)) {
					intent.setClass(activity, ResumeDetailsMyFragmentActivity.class);
					intent.putExtra("add_resume", 2);
					resume.position = position;
					intent.putExtra("RESULTBEAN", resume);
				} else {
					intent.setClass(activity, ResumeDetailsFriendActivity.class);
					intent.putExtra("recommendId", resume.RecommendID);
				}
				// Request code 11 is used for both details screens, so the result handler cannot
				// tell them apart by code alone.
				activity.startActivityForResult(intent, 11);
			}
			break;
		case R.id.btnResumeRecommend:// 推荐
			if (listState == 3) {
				// Reuses the current intent, so its extras go along. new_job_info is written
				// again, defaulting to false when absent.
				intent = activity.getIntent();
				intent.setClass(activity, RecommendPostaCommentActivity.class);
				intent.putExtra("new_job_info", activity.getIntent().getBooleanExtra("new_job_info", false));
				intent.putExtra("RESULTBEAN", resume);
				activity.startActivity(intent);
			} else if (listState == 4) {
				// IsOpen 1 asks for confirmation first. IsOpen 0 opens PublishResumeActivity
				// directly. Any other value does nothing.
				if (resume.IsOpen == 1) {
					resume.PositionID = positionId;
					// onSuccess writes the closed resume back at this row.
					resume.position = position;
					CommonDialog commonDialog = new CommonDialog(activity);
					commonDialog.setTitleText(R.string.UpdateAlertActivity_Title);
					commonDialog.setBtnLeft(R.string.sure);
					commonDialog.setMessage(R.string.service_ok_publicing_alert);
					commonDialog.setMsgGravity(Gravity.CENTER);
					// The listener sends the request only for the dialog's submit button, with
					// this adapter as the callback.
					commonDialog.setOnClickListener(new ResumeRecommendClickListener(this, resume));
					commonDialog.show();

				} else if (resume.IsOpen == 0) {// 公开简历
					intent = new Intent(activity, PublishResumeActivity.class);
					intent.putExtra("RESULTBEAN", resume);
					activity.startActivity(intent);

				}
			}
			break;
		}
	}

	@Override
	public void onProgressUpdate(int progress) {

	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	public int clickedPosition;

	/**
	 * 请求完成回调。requestParams.requestData：请求时使用的请求数据。
	 */
	@Override
	public void onSuccess(RequestParams requestParams, Object obj) {
		// Handles two reply types: an AddResumeRecommend and a CommResBeanBoolean. Any other reply
		// type is ignored.
		if (obj instanceof AddResumeRecommend) {
			AddResumeRecommend recommend = (AddResumeRecommend) obj;
			if (recommend.Result != null) {
				// requestData must be the list resume that was sent. Storing the new RecommendID
				// makes later binds treat it as recommended, and the comment screen then opens
				// with it.
				ResumeList_Result_Resumes resume = (ResumeList_Result_Resumes) requestParams.requestData;
				resume.RecommendID = recommend.Result.RecommendID;
				Intent intent = activity.getIntent();
				intent.setClass(activity, RecommendPostaCommentActivity.class);
				intent.putExtra("new_job_info", activity.getIntent().getBooleanExtra("new_job_info", false));
				intent.putExtra("RESULTBEAN", resume);
				activity.startActivity(intent);
			}
		} else if (obj instanceof CommResBeanBoolean) {
			CommResBeanBoolean bIsOpen = (CommResBeanBoolean) obj;
			if (bIsOpen.isCodeSuccess()) {
				ToastView.showToastShort("\u7b80\u5386\u641c\u7d22\u5df2\u5173\u95ed\u3002");
				// On success IsOpen becomes 0 and the resume is written back at resume.position,
				// which onClick set before the dialog. For example, tapping row 2 stores 2, so
				// set(2, resume) replaces that row before the list redraws.
				if (requestParams.requestData instanceof ResumeList_Result_Resumes) {
					ResumeList_Result_Resumes resume = (ResumeList_Result_Resumes) requestParams.requestData;
					resume.IsOpen = 0;
					getResumes().set(resume.position, resume);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 请求失败回调。requestParams.requestData：请求时使用的请求数据。
	 */
	@Override
	public void onError(RequestParams requestParams, Object obj) {
		// Errors are passed unchanged to BaseActivity.onErrorLoginOut along with the host
		// activity.
		BaseActivity.onErrorLoginOut(activity, requestParams, obj);
	}

}
