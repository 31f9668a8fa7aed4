/*
 * Lets the user rate a recommended candidate on five rating bars, add a remark and submit.
 * initData builds a RequestEvaluate carrying PersonalNo and RecommendID from the RESULTBEAN extra.
 * Tapping btnAdd runs submitEvaluate, which checks the inputs in order and saves through
 * ResumeDataManager. When a CommResBeanBoolean reply reports success, the incoming intent is
 * redirected to ResumeRecommendSucceedActivity and this screen finishes.
 */
package com.master.vhunter.ui.resume;

import com.base.library.net.RequestParams;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.library.net.RequestTask;
import com.base.library.bean.CommResBeanBoolean;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.manager.ResumeDataManager;
import com.master.vhunter.ui.resume.bean.RequestEvaluate;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.ToastView;

public class ResumeDetailsEvaluateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private RatingBar matchPoint1Bar;

	private RatingBar matchPoint2Bar;

	private RatingBar matchPoint3Bar;

	private RatingBar matchPoint4Bar;

	private RatingBar matchPoint5Bar;

	private TextView remarkText;

	private ResumeList_Result_Resumes resumeResult;

	private ResumeDataManager dataManager;

	/**
	 * Shared by every submit: the ids are set once in initData, and the scores and remark are
	 * overwritten on each attempt.
	 */
	private RequestEvaluate requestEvaluate;

	/** 提交评价 */
	private void submitEvaluate() {
		// Checks run in bar order and stop at the first zero rating with that bar's toast, so one
		// message shows per tap. Example: bars 1 and 2 set but bar 3 at 0 shows matchpoint3 and
		// sends nothing; the values already copied stay in the request.
		requestEvaluate.matchpoint1 = matchPoint1Bar.getRating();
		if (requestEvaluate.matchpoint1 == 0) {
			ToastView.showToastShort(R.string.matchpoint1);
			return;
		}
		requestEvaluate.Matchpoint2 = matchPoint2Bar.getRating();
		if (requestEvaluate.Matchpoint2 == 0) {
			ToastView.showToastShort(R.string.matchpoint2);
			return;
		}
		requestEvaluate.Matchpoint3 = matchPoint3Bar.getRating();
		if (requestEvaluate.Matchpoint3 == 0) {
			ToastView.showToastShort(R.string.matchpoint3);
			return;
		}
		requestEvaluate.Matchpoint4 = matchPoint4Bar.getRating();
		if (requestEvaluate.Matchpoint4 == 0) {
			ToastView.showToastShort(R.string.matchpoint4);
			return;
		}
		requestEvaluate.Matchpoint5 = matchPoint5Bar.getRating();
		if (requestEvaluate.Matchpoint5 == 0) {
			ToastView.showToastShort(R.string.matchpoint5);
			return;
		}
		requestEvaluate.remark = remarkText.getText().toString();
		// An empty remark shows matchpoint6 and blocks the save.
		if (TextUtils.isEmpty(requestEvaluate.remark)) {
			ToastView.showToastShort(R.string.matchpoint6);
			return;
		}
		// Reached only when all five ratings are non-zero and the remark is non-empty.
		dataManager.saveEvaluate(requestEvaluate);
	}

	@Override
	public void initViews() {
		super.initViews();
		// onClick runs the base handler first and then handles only btnAdd.
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

		matchPoint1Bar = (RatingBar) findViewById(R.id.rbMatchPoint1);
		matchPoint2Bar = (RatingBar) findViewById(R.id.rbMatchPoint2);
		matchPoint3Bar = (RatingBar) findViewById(R.id.rbMatchPoint3);
		matchPoint4Bar = (RatingBar) findViewById(R.id.rbMatchPoint4);
		matchPoint5Bar = (RatingBar) findViewById(R.id.rbMatchPoint5);

		remarkText = (TextView) findViewById(R.id.tvRemark);
		findViewById(R.id.btnAdd).setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Created before the bean is read, so submitEvaluate has an object to fill once initData
		// has run.
		requestEvaluate = new RequestEvaluate();
		if (resumeResult == null) {
			resumeResult = (ResumeList_Result_Resumes) getIntent()
					.getSerializableExtra("RESULTBEAN");
		}
		dataManager = new ResumeDataManager(this);
		requestEvaluate.personalno = resumeResult.PersonalNo;
		requestEvaluate.recommendId = resumeResult.RecommendID;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnAdd: {
			submitEvaluate();
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_details_edit_evaluate);
		initViews();
		initData();
	}

	@Override
	public void onError(RequestParams requestTask, Object errResponse) {
		super.onError(requestTask, errResponse);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onSuccess(RequestParams requestTask, Object response) {
		super.onSuccess(requestTask, response);

		// Only a success code continues; a failure code leaves the form open for another try.
		if (response instanceof CommResBeanBoolean) {
			if (((CommResBeanBoolean) response).isCodeSuccess()) {
				// Reuses the incoming intent, with its RESULTBEAN extra, instead of building a new
				// one.
				Intent intent = this.getIntent();
				intent.setClass(ResumeDetailsEvaluateActivity.this,
						ResumeRecommendSucceedActivity.class);
				startActivity(intent);
				ToastView.showToastShort("评价人选成功。");
				// Finishing keeps the form off the back stack, so Back does not return to it.
				finish();
			}
		}
	}
}
