/*
 * Shows a recommended resume's referee details and its evaluations, starting from the bean passed
 * in the RESULTBEAN intent extra. onCreate inflates the layout, then initViews binds the views,
 * and initData fills the referee fields and asks ResumeDataManager for the evaluation list.
 * Replies reach onSuccess, which tells them apart by type to fill either the rating bars or the
 * evaluation list. Clicks dial the referee, toggle the friends panel, or open a selection dialog
 * whose item choice sends a talent state update. Other clicks open the full resume or the position
 * editor.
 */
package com.master.vhunter.ui.resume;

import com.base.library.net.RequestParams;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.library.net.RequestTask;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.EditJobInfoActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.adapter.EvaluateListAdapter;
import com.master.vhunter.ui.resume.adapter.ResumeNavigator;
import com.master.vhunter.ui.resume.manager.ResumeDataManager;
import com.master.vhunter.ui.resume.bean.Evaluate;
import com.master.vhunter.ui.resume.bean.Evaluate_Result;
import com.master.vhunter.ui.resume.bean.ResumeEvaluateList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.util.LocaleUtils;

/**
 * 评价和推荐详情
 */
public class RecommendEvaluateActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView refereeNameText;

	private TextView refereeCompanyText;

	private TextView refereePositionText;

	private TextView refereePhoneText;

	/* 评价 */
	private RatingBar matchPoint1Bar;

	private RatingBar matchPoint2Bar;

	private RatingBar matchPoint3Bar;

	private RatingBar matchPoint4Bar;

	private RatingBar matchPoint5Bar;

	/**
	 * Toggled by clicks on layoutFriends: GONE becomes VISIBLE, and any other state, INVISIBLE
	 * included, becomes GONE.
	 */
	private View friendsInfoLayout;

	private TextView remarkText;

	private TextView createdTimeText;

	/**
	 * Read from the RESULTBEAN extra; supplies PersonalNo for the list request, RecommendID for
	 * state updates and PositionID for the position editor.
	 */
	private ResumeList_Result_Resumes resumeResult;

	private NoScrollListView evaluateListView;

	/**
	 * Created on the first feedback click and reused afterwards, so its settings are applied only
	 * once.
	 */
	private PhotoSelectDialog selectPopup;

	private BaseTextValueBean selectedValue;

	/**
	 * Created in initData, so it is null until then; used for the list load and for talent state
	 * updates.
	 */
	private ResumeDataManager dataManager;

	/** 电话 */
	private TextView phoneText;

	/**
	 * Must run before initData, because showReferee writes into these views. Only the referee
	 * phone gets this activity as its click listener here.
	 */
	@Override
	public void initViews() {
		super.initViews();

		refereeNameText = (TextView) findViewById(R.id.tvRefereeName);
		refereeCompanyText = (TextView) findViewById(R.id.tvRefereeCompanyName);
		refereePositionText = (TextView) findViewById(R.id.tvRefereePosition);
		refereePhoneText = (TextView) findViewById(R.id.tvRefereeMPhone);
		createdTimeText = (TextView) findViewById(R.id.tvCreatedTime);

		matchPoint1Bar = (RatingBar) findViewById(R.id.rbMatchPoint1);
		matchPoint2Bar = (RatingBar) findViewById(R.id.rbMatchPoint2);
		matchPoint3Bar = (RatingBar) findViewById(R.id.rbMatchPoint3);
		matchPoint4Bar = (RatingBar) findViewById(R.id.rbMatchPoint4);
		matchPoint5Bar = (RatingBar) findViewById(R.id.rbMatchPoint5);

		friendsInfoLayout = (View) findViewById(R.id.layoutFriendsInfo);

		remarkText = (TextView) findViewById(R.id.tvRemark);

		refereePhoneText.setOnClickListener(this);

		evaluateListView = (NoScrollListView) findViewById(R.id.nLvResumeEvaluate);
	}

	/**
	 * Copies the five match scores onto the rating bars and shows the remark; a null result leaves
	 * every view unchanged.
	 */
	public void showEvaluate(Evaluate_Result evaluate) {
		if (evaluate != null) {
			matchPoint1Bar.setRating(evaluate.MatchPoint1);
			matchPoint2Bar.setRating(evaluate.MatchPoint2);
			matchPoint3Bar.setRating(evaluate.MatchPoint3);
			matchPoint4Bar.setRating(evaluate.MatchPoint4);
			matchPoint5Bar.setRating(evaluate.MatchPoint5);
			remarkText.setText(evaluate.Remark);
		}
	}

	/**
	 * Fills the created time and the referee's name, company, position and phone; a null bean
	 * leaves the views unchanged.
	 */
	public void showReferee(ResumeList_Result_Resumes evaluate) {
		if (evaluate != null) {
			createdTimeText.setText(evaluate.CreatedTime);
			refereeNameText.setText(evaluate.RefereeName);
			refereeCompanyText.setText(evaluate.RefereeCompanyName);
			refereePositionText.setText(evaluate.RefereePosition);
			refereePhoneText.setText(evaluate.RefereeMPhone);
		}
	}

	@Override
	public void initData() {
		super.initData();
		// The extra is read only when no bean is held yet, so a bean set earlier is kept.
		if (resumeResult == null) {
			resumeResult = (ResumeList_Result_Resumes) getIntent()
					.getSerializableExtra("RESULTBEAN");
		}

		showReferee(resumeResult);

		dataManager = new ResumeDataManager(this);

		// The ResumeEvaluateList reply to this request replaces the list adapter in onSuccess.
		dataManager.loadEvaluateList(resumeResult.PersonalNo, -1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvRefereeMPhone:
			/* 拨打电话 */
			LocaleUtils.showCallDialog(this, refereePhoneText.getText().toString(), null);
			break;
		case R.id.layoutFriends:
			if (friendsInfoLayout.getVisibility() == View.GONE) {
				friendsInfoLayout.setVisibility(View.VISIBLE);
			} else {
				friendsInfoLayout.setVisibility(View.GONE);
			}
			break;
		// Both ids open the same dialog. photoType 3 and this activity as itemListener are set
		// once, so choosing a row lands in onItemClick.
		case R.id.layoutBtnFeedback:
		case R.id.tvProgressText: {
			if (selectPopup == null) {
				selectPopup = new PhotoSelectDialog(this, this);
				selectPopup.photoType = 3;
				selectPopup.itemListener = this;
			}
			selectPopup.show();
		}
			break;
		case R.id.iBtnTitleRight: {
			// Passes the whole resume bean to the resume screen.
			ResumeNavigator.openResume(this, resumeResult);
		}
			break;
		case R.id.layoutRecommendPosition: {
			Intent intent = new Intent();
			intent.setClass(this, EditJobInfoActivity.class);
			// The editor gets isFromTitle false and the bean's PositionID.
			intent.putExtra("isFromTitle", false);
			intent.putExtra("PositionID",
					resumeResult.PositionID);
			startActivity(intent);
		}
			break;
		case R.id.tvMPhone: {
			LocaleUtils.showCallDialog(this, phoneText.getText().toString(), null);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_recommend_evaluate_activity);
		// initViews must come before initData, which fills the views it binds.
		initViews();
		initData();
	}

	@Override
	public void onError(RequestParams requestTask, Object errResponse) {
		super.onError(requestTask, errResponse);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row indexes the talent state list from MutlipeValueBean_Result, and that
		// entry's Key is sent with RecommendID. Example: choosing row 2 sends the Key of the third
		// entry.
		selectedValue = (BaseTextValueBean) MutlipeValueBean_Result
				.getTalentStateList(RecommendEvaluateActivity.this).get(
						position);
		if (selectedValue != null) {
			dataManager.updateTalentState(resumeResult.RecommendID,
					selectedValue.Key);
		}
	}

	@Override
	public void onSuccess(RequestParams requestTask, Object response) {
		super.onSuccess(requestTask, response);
		// An Evaluate reply fills the bars only when its Result is non-null. A ResumeEvaluateList
		// reply gets a new adapter each time.
		if (response instanceof Evaluate) {
			Evaluate evaluate = (Evaluate) response;
			if (evaluate.Result != null) {
				showEvaluate(evaluate.Result);
			}
		} else if (response instanceof ResumeEvaluateList) {
			ResumeEvaluateList evaluate = (ResumeEvaluateList) response;
			evaluateListView.setAdapter(new EvaluateListAdapter(
					evaluate.Result, this));
		}
	}
}
