/*
 * Lists resumes received by a boss, showing photo, name, info line, created time, position and a
 * progress button. A row tap goes either back to a chat screen or on to the resume details screen,
 * depending on the "resume_from_type" extra, where 6 marks the chat-send picker. As a request
 * callback, the adapter also handles two server results: a new recommendation opens the comment
 * screen, and a boolean success marks the resume closed and redraws the list. Rows are recycled
 * through a tagged view holder.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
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
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.ui.resume.RecommendPostaCommentActivity;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossResumeAdapter extends BaseAdapter implements View.OnClickListener, RequestTask.RequestCallback {

	private Activity activity;
	private boolean flag = false;
	public List<ResumeList_Result_Resumes> resumes;
	/**
	 * Index of the last tapped row, set in onClick before any navigation happens.
	 */
	public int clickedPosition;
	public int normalColor;
	// **6为聊天发送列表
	public int fromType;

	public BossResumeAdapter(List<ResumeList_Result_Resumes> list, Activity activity) {
		resumes = list;
		if (resumes == null)
			resumes = new ArrayList<ResumeList_Result_Resumes>();
		this.activity = activity;
		// Read once here. It is -1 when the extra is absent, which sends taps down the normal
		// details path.
		fromType = this.activity.getIntent().getIntExtra("resume_from_type", -1);
		normalColor = this.activity.getResources().getColor(R.color.comButtonNormal);
	}

	public ResumeList_Result_Resumes getResume(int position) {
		return resumes.get(position);
	}

	public List<ResumeList_Result_Resumes> getResumes() {
		return resumes;
	}

	public void setResumes(List<ResumeList_Result_Resumes> resumes) {
		if (resumes == null)
			this.resumes = new ArrayList<ResumeList_Result_Resumes>();
		else
			this.resumes = resumes;
	}

	/**
	 * This appends in place. The argument must be non-null because addAll rejects null, and the
	 * view updates only after notifyDataSetChanged.
	 */
	public void addResumes(List<ResumeList_Result_Resumes> resumes) {
		if (this.resumes != null)
			this.resumes.addAll(resumes);
		else
			this.resumes = resumes;
	}

	@Override
	public int getCount() {
		return resumes.size();
	}

	@Override
	public Object getItem(int position) {
		return getResume(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ResumeList_Result_Resumes resume = getResume(position);
		BossResumeViewHolder holder = null;
		if (convertView == null) {
			holder = new BossResumeViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.boss_receive_resume_item_layout, null);
			holder.viewLayout = convertView.findViewById(R.id.llView);
			holder.viewLayout.setOnClickListener(this);
			holder.photoView = (CommPhotoView) convertView.findViewById(R.id.ivPhoto);

            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.workStatusText = (TextView) convertView.findViewById(R.id.tvWorkStatusText);
            holder.recommendButton = (Button) convertView.findViewById(R.id.btnResumeRecommend);
            holder.positionText = (TextView) convertView.findViewById(R.id.tvPosition);
            holder.positionTagText = (TextView) convertView.findViewById(R.id.tvPositionTag);
            holder.userInfoText = (TextView) convertView.findViewById(R.id.tvUserInfo);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
            holder.companyText = (TextView) convertView.findViewById(R.id.tvCurCompanyName);
			// Made visible once per inflated row. Nothing later hides it, so recycled rows keep it
			// visible.
			holder.recommendButton.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (BossResumeViewHolder) convertView.getTag();
		}
		holder.viewLayout.setTag(position);

            holder.photoView.setPhoto(resume.Avatar,resume.Name);
			// The plain name is set first on every bind, so a recycled row loses the bold markup
			// that Progress 0 applies below.
			holder.nameText.setText(resume.Name);
            holder.userInfoText.setText(resume.gtInfo());
            holder.timeText.setText(resume.CreatedTime);
            holder.positionText.setText(resume.PositionName);
            // Progress 0 shows a bold name and a bold "unhandled" label on a red button. Progress
            // 7 shows the same label unbolded, also on red, with a plain name. Every other value
            // shows the server's ProgressText on a blue button.
            if(resume.Progress == 0){
                holder.nameText.setText(Html.fromHtml("<b>"+resume.Name+"</b>"));
                holder.recommendButton.setText(Html.fromHtml("<b>未处理</b>"));
                holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_red_job);
            }else{
            	if(resume.Progress == 7){
            		holder.recommendButton.setText("未处理");
                    holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_red_job);
            	}else{
            		holder.recommendButton.setText(resume.ProgressText);
            		holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
            	}
            }

		return convertView;
	}

	private class BossResumeViewHolder {
		public View viewLayout;
		public CommPhotoView photoView;
		public TextView nameText;
		public TextView workStatusText;
		public TextView positionTagText;
		public TextView positionText;
		public TextView userInfoText;
		public TextView timeText;
		public Button recommendButton;
		public TextView companyText;
	}

	@Override
	public void onClick(View v) {
		final int position = Integer.valueOf(v.getTag().toString());
		clickedPosition = position;
		final ResumeList_Result_Resumes resume = getResumes().get(position);
		switch (v.getId()) {
		case R.id.llView:
		case R.id.ivLook:
		case R.id.layoutBtnShare:
			// A value of 6 means the screen was opened to pick a resume for a chat. The resume is
			// returned as the "chat_send" result, the picker finishes, and the details screen is
			// skipped.
			if (fromType == 6) {
				Intent intent = new Intent();
				intent.putExtra("chat_send", resume);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				// **如果进入聊天发送简历列表
				return;
			}
			// The activity's own intent is reused, so all its existing extras travel to the
			// details screen along with the resume id, the recommendation id and a from-type of 2.
			Intent intentb = activity.getIntent();
			intentb.setClass(activity, BossResumeDetailsActivity.class);
			intentb.putExtra("ResumeID", resume.PersonalNo);
			intentb.putExtra("recommendId", resume.RecommendID);
			intentb.putExtra("resume_from_type", 2);
			activity.startActivity(intentb);
			break;
		}

	}

	@Override
	public void onProgressUpdate(int progress) {

	}

	@Override
	public void onError(RequestParams params, Object resultBean) {
		BaseActivity.onErrorLoginOut(activity, params, resultBean);
	}

	@Override
	public void onSuccess(RequestParams params, Object resultBean) {
		// requestData must be the resume the recommendation was made for. Its RecommendID is
		// filled from the response before it is passed on as "RESULTBEAN". A response with a null
		// Result does nothing.
		if (resultBean instanceof AddResumeRecommend) {
			AddResumeRecommend comResBean = (AddResumeRecommend) resultBean;
			if (comResBean.Result != null) {
				ResumeList_Result_Resumes result_resumes = (ResumeList_Result_Resumes) params.requestData;
				result_resumes.RecommendID = comResBean.Result.RecommendID;
				// As in onClick, the activity's own intent is retargeted, so its extras, including
				// new_job_info, carry over.
				Intent intent = activity.getIntent();
				intent.setClass(activity, RecommendPostaCommentActivity.class);
				intent.putExtra("new_job_info", activity.getIntent().getBooleanExtra("new_job_info", false));
				intent.putExtra("RESULTBEAN", result_resumes);
				activity.startActivity(intent);
			}
		} else if (resultBean instanceof CommResBeanBoolean) {
			CommResBeanBoolean comResBean = (CommResBeanBoolean) resultBean;
			if (comResBean.isCodeSuccess()) {
				ToastView.showToastShort("简历搜索已关闭。");
				// The resume sent with the request is marked closed (IsOpen 0) and written back at
				// its own position field. That field must still match the resume's index in the
				// list, or set throws or replaces the wrong row.
				if (params.requestData instanceof ResumeList_Result_Resumes) {
					ResumeList_Result_Resumes resume = (ResumeList_Result_Resumes) params.requestData;
					resume.IsOpen = 0;
					getResumes().set(resume.position, resume);
					notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}
}
