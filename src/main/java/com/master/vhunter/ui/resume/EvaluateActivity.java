/*
 * Lets the user rate a person at one of three levels, with a free-text comment. The subject
 * arrives in the intent either as a resume detail under "RESULTBEAN" (source type 1) or as a
 * service record under "RESULTBEAN2" (source type 2). Whichever is present fills the header and
 * supplies the id sent with the rating. The three level views share one list so they act as a
 * group, and the first is checked by default. A successful submit sends a "pay_reward_success"
 * broadcast and closes the screen.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.service.bean.ServiceInfoBean;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.EvaluateLevelView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "ResourceAsColor"})
public class EvaluateActivity extends BaseActivity {
	private TextView nameText, companyText, positionText, yearsText;
	private EvaluateLevelView niceView, nearlyView, failView;
	private List<EvaluateLevelView> levelViews;
	private ResumeRequest resumePresenter;
	// sourceType stays 0 when neither extra is present. level keeps its last value when no level
	// view is checked.
	private int sourceType, level;
	private EditText contentEdit;
	private FriendsResumeDetails_Result resumeDetails;
	private String recommendId;
	private ServiceInfoBean serviceInfo;

	private void fillFromResume(FriendsResumeDetails_Result item) {
		nameText.setText(item.Personal.Name);
		companyText.setText(item.Personal.CurCompany);
		positionText.setText(item.Personal.CurPosition);
		yearsText.setText(item.Personal.WorkExpText);
	}

	private void fillFromService(ServiceInfoBean item) {
		nameText.setText(item.PersonalName);
		companyText.setText(item.Person.LastCompanyName);
		positionText.setText(item.Person.LastPosition);
		yearsText.setText(item.Person.WorkYears);
	}

	@Override
	public void initData() {
		super.initData();
		resumeDetails = (FriendsResumeDetails_Result) getIntent().getSerializableExtra("RESULTBEAN");
		serviceInfo = (ServiceInfoBean) getIntent().getSerializableExtra(
				"RESULTBEAN2");

		// If both extras are present, the resume detail wins and the service record is ignored.
		if (resumeDetails != null) {
			sourceType = 1;
			recommendId = resumeDetails.RecommendID;
			fillFromResume(resumeDetails);
		} else if (serviceInfo != null) {
			sourceType = 2;
			recommendId = serviceInfo.BuyId;
			fillFromService(serviceInfo);
		}

		resumePresenter = new ResumeRequest(this);

		// Order is nice, nearly, fail. Each view receives the same full list, itself included.
		levelViews = new ArrayList<EvaluateLevelView>();
		levelViews.add(niceView);
		levelViews.add(nearlyView);
		levelViews.add(failView);

		niceView.setCheckTextColor(R.color.comButtonNormal, R.color.white);
		niceView.setLevelBelowBg(R.drawable.ico_evaluate_nice);
		niceView.getTextView().setText(R.string.resumeEvaluateNice);
		niceView.setCheck(true);
		niceView.setAllEvaluateLevelView(levelViews);

		nearlyView.setCheckTextColor(R.color.resumeEvaluateNearly, R.color.white);
		nearlyView.setLevelBelowBg(R.drawable.ico_evaluate_nearly);
		nearlyView.getTextView().setText(R.string.resumeEvaluateNearly);
		nearlyView.setCheck(false);
		nearlyView.setAllEvaluateLevelView(levelViews);

		failView.setCheckTextColor(R.color.resumeEvaluateFail, R.color.white);
		failView.setLevelBelowBg(R.drawable.ico_evaluate_fail);
		failView.getTextView().setText(R.string.resumeEvaluateFail);
		failView.setCheck(false);
		failView.setAllEvaluateLevelView(levelViews);
	}

	@Override
	public void initView() {
		super.initView();
		nameText = (TextView) findViewById(R.id.tvName);
		companyText = (TextView) findViewById(R.id.tvCurCompanyName);
		contentEdit = (EditText) findViewById(R.id.etContent);
		positionText = (TextView) findViewById(R.id.tvCurPosition);
		yearsText = (TextView) findViewById(R.id.tvWorkYears);
		niceView = (EvaluateLevelView) findViewById(R.id.evNice);
		nearlyView = (EvaluateLevelView) findViewById(R.id.evNearly);
		failView = (EvaluateLevelView) findViewById(R.id.evFail);

		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (niceView.isCheck())
			level = 1;
		else if (nearlyView.isCheck())
			level = 2;
		else if (failView.isCheck())
			level = 3;
		resumePresenter.submitReputation(sourceType, recommendId, level, contentEdit.getText().toString(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_evaluate_activity);
		initView();
		initData();
	}

	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		if (data instanceof CommResBeanBoolean) {
			// Closes the screen only on a success code. Any other response leaves the form open
			// for another try.
			if (((CommResBeanBoolean) data).isCodeSuccess()) {
				ToastView.showToastLong("评价成功！");
				Intent i = new Intent();
				i.setAction("pay_reward_success");
				sendBroadcast(i);
				finish();
			}
		}
	}
}
