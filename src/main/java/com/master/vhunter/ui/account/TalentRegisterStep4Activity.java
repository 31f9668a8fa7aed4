/*
 * Final step of talent registration: the user picks an expected position, trade, work area and
 * monthly salary. These choices, together with the name, age and sex passed in the intent, go out
 * as two separate requests: a profile update and a new resume. Each success reply sets one bit in
 * finishCount, and the current user is fetched only when both bits are set. That user reply is
 * stored in the app object and in the session, and it opens the main screen for the user's shop
 * type. onCreate runs initView and then initData, so the request helpers exist before the next
 * button can submit.
 */
package com.master.vhunter.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo127;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.resume.bean.HRAddResume;
import com.master.vhunter.ui.resume.bean.HRAddResume_Job;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class TalentRegisterStep4Activity extends BaseActivity {
	private TextView nextButton;
	private PostCategoryDialog positionDialog;
	private CommInputBox tradeBox, areaBox, positionBox, monthMoneyBox;
	private FilterListDialog tradePicker;
	private AccountHelper accountRequest;
	private ResumeRequest resumeRequest;

	private String areaCode, tradeCode, positionCode, salaryCode; // 地区代码，行业代码，职位代码，月薪代码
	private String name, age;
	private Intent intent;
	private int sex = -1; // 性别,1：男,2：女
	/**
	 * This only changes the title: when the "third_type" extra is true the job-intention title is
	 * shown, and submission stays the same.
	 */
	private boolean isThirdType = false;
	private UserInfo127 userInfo = new UserInfo127();
	/**
	 * Marks which of the two submit requests (profile, request code 127, bit 1; resume, request code 348,
	 * bit 2) have succeeded; 4 marks the user fetch as sent. The current user is fetched only once
	 * both have. Any failed reply or a new submit resets it to 0.
	 */
	private int finishCount = 0;
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		super.initView();
		RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
		tradePicker = new FilterListDialog(this);
		tradeBox = (CommInputBox) findViewById(R.id.boxTrade);
		positionBox = (CommInputBox) findViewById(R.id.boxPosition);
		areaBox = (CommInputBox) findViewById(R.id.boxArea);
		monthMoneyBox = (CommInputBox) findViewById(R.id.boxMonthMoney);
		monthMoneyBox.setBg(R.drawable.cir_rect_gray);
		monthMoneyBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
		tradeBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
		tradeBox.setBg(R.drawable.cir_rect_gray);
		positionBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
		positionBox.setBg(R.drawable.cir_rect_gray);
		areaBox.setBg(R.drawable.cir_rect_gray);
		areaBox.getTextViewCenter().setHintTextColor(getResources().getColor(R.color.step1_gray));
		
		nextButton = (TextView) findViewById(R.id.tvNext);

		tradeBox.setOnClickListener(this);
		positionBox.setOnClickListener(this);
		areaBox.setOnClickListener(this);
		
		nextButton.setOnClickListener(this);
		monthMoneyBox.setOnClickListener(this);

		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen started with RegisterStep1Activity.REQUEST_CODE that returns RESULT_OK
		// closes this step too. Request code 11 is the area picker started from onClick; its reply
		// carries the display text under "k" and the code under "v". A picker that returns no data
		// leaves both unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == RegisterStep1Activity.REQUEST_CODE) {
			finish();
		}else if(requestCode == 11 && data!=null){
			areaBox.getTextViewCenter().setText(data.getStringExtra("k"));
			areaCode = data.getStringExtra("v");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_register_step4_activity);
		initView();
		initData();
	}

	public void submitRegister() {
		// Fields are checked in screen order, and the first empty one shows its marker and stops
		// the submit, so at most one marker is added per tap; tapping a box hides its marker
		// again. A non-empty text is taken as a choice made, and the code is then read from the
		// text view's tag, which must be set or toString throws.
		if (TextUtils.isEmpty(positionBox.getTextViewCenter().getText().toString())) {
			positionBox.setNullVisibility(View.VISIBLE);
			return;
		} else {
			positionCode = positionBox.getTextViewCenter().getTag().toString();
		}
		if (TextUtils.isEmpty(tradeBox.getTextViewCenter().getText().toString())) {
			tradeBox.setNullVisibility(View.VISIBLE);
			return;
		} else {
			tradeCode = tradeBox.getTextViewCenter().getTag().toString();
		}
		// Area is checked by its code rather than its text, because the code only arrives through
		// onActivityResult from the picker.
		if (TextUtils.isEmpty(areaCode)) {
			areaBox.setNullVisibility(View.VISIBLE);
			return;
		}
		if (TextUtils.isEmpty(monthMoneyBox.getTextViewCenter().getText().toString())) {
			monthMoneyBox.setNullVisibility(View.VISIBLE);
			return;
		} else {
			salaryCode = monthMoneyBox.getTextViewCenter().getTag().toString();
		}
		// Only these four profile fields are filled here. The same userInfo object is reused on
		// every submit, so its other fields keep whatever they held.
		userInfo.nickname = name;
		userInfo.businessCode = tradeCode;
		userInfo.functionCode = positionCode;
		userInfo.workPlaceCode = areaCode;
		// Two independent requests go out here. Their successes are marked in onSuccess, in
		// either order.
		finishCount = 0;
		accountRequest.submitProfile(userInfo);
		
		HRAddResume jobInfo = new HRAddResume();
		jobInfo.sex = sex;
		// Any sex other than 1 is sent as 2 with the woman label, including the default -1 used
		// when the extra is missing.
		if (sex == 1) {
			jobInfo.sex = 1;
			jobInfo.sexText = getString(R.string.resume_sex_man);
		} else {
			jobInfo.sexText = getString(R.string.resume_sex_woman);
			jobInfo.sex = 2;
		}
		jobInfo.name = name;
		jobInfo.age = age;
		// Drops the last character of age and parses the rest, e.g. "25x" gives 25. Age must be
		// present, at least two characters long, and all digits apart from that last character, or
		// this throws.
		jobInfo.setDateText(Integer.valueOf(age.substring(0, age.length() - 1)));
		HRAddResume_Job job = new HRAddResume_Job();
		// The resume carries both the chosen codes and the displayed texts for area, position,
		// trade and salary.
		job.AreaCodes = areaCode;
		job.AreaTexts = areaBox.getTextViewCenter().getText().toString();
		job.PositionTexts = positionBox.getTextViewCenter().getText().toString();
		job.PositionCodes = positionCode;
		job.TradeTexts = tradeBox.getTextViewCenter().getText().toString();
		job.TradeCodes = tradeCode;
		job.MonthlySalaryText = monthMoneyBox.getTextViewCenter().getText().toString();
		job.MonthlySalary = salaryCode;
		jobInfo.jobBean = job;
		resumeRequest.addResume(jobInfo);
	}

	/**
	 * Fires requestCurrentUser once both requests have succeeded. A later success does not repeat
	 * it.
	 */
	public void onStepFinished(){
		if(finishCount == 3) {
			finishCount = 4;
			accountRequest.requestCurrentUser();
		}
	}
	@Override
	public void initData() {
		super.initData();
		// Both helpers are given this activity; onSuccess below handles the 127 and 348 reply
		// codes and the UserInfo reply that come from their requests.
		resumeRequest = new ResumeRequest(this);
		accountRequest = new AccountHelper(this);
		intent = getIntent();
		sex = intent.getIntExtra("sex", -1);
		name = intent.getStringExtra("name");
		age = intent.getStringExtra("age");
		isThirdType = intent.getBooleanExtra("third_type", false);
		if (isThirdType)
			mLayoutTitle.setTitleName(R.string.resume_job_intension);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvNext:
			submitRegister();
			break;
		case R.id.iBtnTitleRight:
			ToastView.showToastShort("????????");
			break;
		case R.id.boxArea:
			areaBox.setNullVisibility(View.GONE);
			// Opens the city picker with request code 11, which onActivityResult matches. The
			// current text and code are passed so the picker can show the existing choice, and 3
			// is passed as maxNum.
			Intent areaGotoIntent = new Intent(this,LocationCityMoreActivity.class);
			areaGotoIntent.putExtra("isShowNoLimit",true);
			areaGotoIntent.putExtra("maxNum",3);
			areaGotoIntent.putExtra("text",areaBox.getTextViewCenter().getText().toString());
			areaGotoIntent.putExtra("code",areaCode);
			areaGotoIntent.putExtra("title",getString(R.string.resume_expect_city));
			startActivityForResult(areaGotoIntent, 11);
			break;
		case R.id.boxPosition:
			positionBox.setNullVisibility(View.GONE);
			// The position dialog is built on the first tap and then reused, with positionBox's
			// text view as its target; submitRegister later reads the code from that view's tag.
			if (positionDialog == null)
				positionDialog = new PostCategoryDialog(this, 3, positionBox.getTextViewCenter(),
						getResources().getString(R.string.resume_expect_job2));
			positionDialog.show();
			break;
		case R.id.boxTrade:
			tradeBox.setNullVisibility(View.GONE);
			// tradePicker is one dialog shared by the trade and salary boxes; each call passes its
			// own title, target text view and numeric arguments.
			tradePicker.showByTitleRes(R.string.resume_expect_trade2, 4,
					tradeBox.getTextViewCenter(), false, 0);
			tradePicker.setMaxAndSelected(3, tradeBox.getTextViewCenter().getText().toString());
			break;
		case R.id.boxMonthMoney:
			monthMoneyBox.setNullVisibility(View.GONE);
			tradePicker.showByTitleRes(R.string.resume_expect_salary, 222,
					monthMoneyBox.getTextViewCenter(), false,8);
			break;
		}
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object result) {
		if(result instanceof CommResBeanBoolean){
			// A failed reply to either request clears both bits. A later success of the other
			// request alone then cannot reach 3, so the user is not fetched and has to submit
			// again, as the toast asks.
			if (((CommResBeanBoolean)result).isCodeSuccess()){
				switch (requestParams.requestCode) {
				case 127:// 提交意向
					finishCount |= 1;
					onStepFinished();
					break;
				case 348://添加简历
					finishCount |= 2;
					onStepFinished();
					break;
				}				
			}else{
				finishCount = 0;
				ToastView.showToastShort(R.string.auth_sumbit_again);
			}
		}else if (result instanceof UserInfo){
			// This is the reply to requestCurrentUser. The user is stored in both the app object
			// and the session and the "al" preference is set; the main screen is then chosen from
			// the ShopType read back from the session.
			UserInfo u = (UserInfo) result;
			if (u.isCodeSuccess()){
				setResult(Activity.RESULT_OK);
				VhunterApp.getApp(this).userInfo = u.Result;//用户信息
				UserSession.setUserInfo(this, u.Result);
				PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
				AccountHelper.startMainByType(this, UserSession.getUserInfo(this).ShopType, false);
			}
		}

	}
}
