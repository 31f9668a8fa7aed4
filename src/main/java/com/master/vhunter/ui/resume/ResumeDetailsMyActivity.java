/*
 * Shows the user's own resume. The detail load is keyed by PersonalNo from the RESULTBEAN extra,
 * and the view is rendered when the ResumeDetailResult arrives. initViews registers a receiver for
 * the "resher_resume_list" action that reloads the same resume, and onDestroy unregisters it. The
 * add_resume extra selects the mode: value 5 hides the bottom bar and the fee. Buttons open
 * publishing, editing, sharing and an explanation dialog.
 */
package com.master.vhunter.ui.resume;

import com.base.library.net.RequestParams;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.manager.ResumeDataManager;
import com.master.vhunter.ui.resume.bean.ResumeDetailResult;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CommonDialog;

/**
 * 我的简历详情
 */
public class ResumeDetailsMyActivity extends BaseActivity {

	/**
	 * Defaults to 1 when the extra is absent; in this class only the value 5 changes what is
	 * rendered.
	 */
	private int addResumeType; // add_resume=1(手动填写) 2（修改我的简历） 5 查看简历 》不可变

	private TextView nameText;

	private TextView sexText;

	private TextView areaText;

	private TextView workExpText;

	private TextView educationText;

	private TextView lastPositionText;

	private TextView lastCompanyText;

	private TextView functionText;

	private TextView businessText;

	private TextView workPlaceText;

	private TextView resumeText;

	private TextView serviceFeeText;

	/**
	 * Clickable only while the resume is not open; showResume sets this on each load.
	 */
	private Button publishButton;

	private View serviceFeeLayout;

	private View recommendLayout;

	private View bottomLayout;
	/**
	 * 简历model
	 */
	private ResumeList_Result_Resumes resumeResult;

	private ResumeDataManager dataManager;

	private String personalNo;

	/* 刷新当前页面 */
	private ResumeRefreshReceiver refreshReceiver;

	/**
	 * Shares the resume through the resume share panel.
	 */
	public static void share(Activity mActivity,	ResumeList_Result_Resumes result) {
		// Builds share info from the resume and hands both to the share dialog. It is static, so
		// it needs only an activity and the bean.
		ShareHelper.showResumeShareDialog(mActivity, ShareHelper.buildResumeShareInfo(mActivity, result), result);
	}
	@Override
	public void initViews() {
		super.initViews();
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.tvName);
		workExpText = (TextView) findViewById(R.id.tvWorkExpText);
		educationText = (TextView) findViewById(R.id.tvEduLevelText);
		sexText = (TextView) findViewById(R.id.tvSexText);
		areaText = (TextView) findViewById(R.id.tvAreaText);
		lastPositionText = (TextView) findViewById(R.id.tvLastPosition);
		serviceFeeText = (TextView) findViewById(R.id.tvServiceFee);
		lastCompanyText = (TextView) findViewById(R.id.tvLastCompanyName);
		businessText = (TextView) findViewById(R.id.tvBusinessText);
		functionText = (TextView) findViewById(R.id.tvFunctionText);
		workPlaceText = (TextView) findViewById(R.id.tvWorkPlaceText);
		resumeText = (TextView) findViewById(R.id.tvResumeText);
		bottomLayout = findViewById(R.id.layoutBottom);

		findViewById(R.id.iBtnShare).setOnClickListener(this);

		findViewById(R.id.iBtnEdit).setOnClickListener(this);
		recommendLayout = findViewById(R.id.layoutRecommend);

		serviceFeeLayout = findViewById(R.id.layoutServiceFee);
		publishButton = (Button) findViewById(R.id.btnPublish);
		publishButton.setOnClickListener(this);

		findViewById(R.id.tvHint).setOnClickListener(this);

		// The null check keeps a single receiver registered even if initViews runs again.
		if (refreshReceiver == null) {
			refreshReceiver = new ResumeRefreshReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"resher_resume_list");
			registerReceiver(refreshReceiver, intentFilter);
		}
	}

	public void showResume(ResumeList_Result_Resumes resume) {
		// The loaded bean replaces the intent copy, so later clicks pass the server data on. Null
		// is stored as well, but it leaves the views unchanged.
		resumeResult = resume;
		if (resume != null) {
			nameText.setText(resume.Name);
			workExpText.setText(resume.WorkYears);
			educationText.setText(resume.EducationText);
			sexText.setText(resume.SexText);
			areaText.setText(resume.AreaText);
			lastPositionText.setText(resume.CurPosition);
			// ServiceFee is formatted as yuan at the scale that MoneyFormat.getMinScale returns.
			serviceFeeText.setText(MoneyFormat.formatYuan(this, resume.ServiceFee, MoneyFormat.getMinScale()));
			businessText.setText(resume.BusinessText);
			lastCompanyText.setText(resume.CurCompanyName);
			functionText.setText(resume.FunctionText);
			workPlaceText.setText(resume.WorkPlaceText);
			// ResumeText is rendered as HTML; empty text keeps whatever the view showed before.
			if (!TextUtils.isEmpty(resume.ResumeText)) {
				resumeText.setText(Html.fromHtml(resume.ResumeText));
			}
			// IsOpen 1 shows the publicing text, stops the button reacting and shows the recommend
			// area. Any other value hides the fee and recommend areas and re-enables the button.
			if (resume.IsOpen == 1) {
				publishButton.setText(R.string.service_ok_publicing);
				publishButton.setClickable(false);
				publishButton.setFocusable(false);
				recommendLayout.setVisibility(View.VISIBLE);
			} else {
				serviceFeeLayout.setVisibility(View.GONE);
				publishButton.setClickable(true);
				publishButton.setFocusable(true);
				recommendLayout.setVisibility(View.GONE);
				publishButton.setText(R.string.service_ok_public);
			}
			// Mode 5 then hides the bottom bar and the fee whatever IsOpen is.
			if (addResumeType == 5) {
				bottomLayout.setVisibility(View.GONE);
				serviceFeeLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initData() {
		super.initData();
		if (resumeResult == null) {
			resumeResult = (ResumeList_Result_Resumes) getIntent()
					.getSerializableExtra("RESULTBEAN");
		}

		// Read before the load is sent, so showResume already knows the mode when the reply
		// arrives.
		addResumeType = getIntent().getIntExtra("add_resume", 1);

		dataManager = new ResumeDataManager(this);
		personalNo = resumeResult.PersonalNo;
		// Until the reply arrives, resumeResult is the copy from the intent.
		dataManager.loadResume(resumeResult.PersonalNo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Publishing gets the current bean, which after the load is the server copy.
		case R.id.btnPublish: {
			Intent intent = new Intent(this, PublishResumeActivity.class);
			intent.putExtra("RESULTBEAN", resumeResult);
			startActivity(intent);
		}
			break;
		case R.id.tvHint: {
			CommonDialog commonDialog = new CommonDialog(this);
			commonDialog.setTitleText(R.string.prompt);
			commonDialog.setMessage(R.string.people_explain);
			commonDialog.setMsgGravity(Gravity.LEFT);
			commonDialog.show();
		}
			break;
		case R.id.iBtnEdit: {
		Intent intent = new Intent(this,ResumeAndOrEditActivity.class); 
		// The editor is opened with add_resume 2 and the current bean.
		intent.putExtra("add_resume", 2); 
		intent.putExtra("RESULTBEAN", resumeResult);
		startActivity(intent);
		}
			break;
		case R.id.iBtnShare:
			share(this, resumeResult);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_details_my_fragment_layout);
		initViews();
		// initViews must run before initData so the views exist when the reply renders.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in initViews.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onSuccess(RequestParams requestTask, Object response) {
		super.onSuccess(requestTask, response);
		// Only detail replies are rendered.
		if (response instanceof ResumeDetailResult) {
			showResume(((ResumeDetailResult) response).Result);
		}
	}

	// 更新中心页面信息接收器
	class ResumeRefreshReceiver extends BroadcastReceiver {
		/**
		 * Any broadcast with this action reloads by the current bean's PersonalNo, and the reply
		 * goes through onSuccess like the first load.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 更新当前页面数据
			dataManager.loadResume(resumeResult.PersonalNo);
		}
	}
}
