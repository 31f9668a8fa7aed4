/*
 * Screen for recommending a talent's resume for a position, with a price and a recommendation
 * letter. initData reads ResumeID and positionID from the intent, starts loading the resume
 * details, and onSuccess shows them through showResume. The recommend button runs submit, which
 * checks the price and letter, fills the shared RequestEvaluate and sends it with submitEvaluate.
 * A successful CommResBeanBoolean reply sets RESULT_OK, sends the "resher_resume_list" broadcast,
 * shows a toast and closes the screen.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.adapter.EvaluateAdapter;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Traderule_Item;
import com.master.vhunter.ui.resume.bean.RequestEvaluate;
import com.master.vhunter.ui.resume.bean.ResumeDetails;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns off lint's API-level warnings for this whole class.
 */
@SuppressLint("NewApi")
public class HRRecommendLetterActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_recommend_letter_activity);
		initView();
		initData();
	}

	private int fromType;
	private String resumeId,positionId;

	private TextView nameText,
	sexAgeText,positionText,userInfoText,stateText,
	eduText;
	private CommPhotoView photoView;
	private EditText letterEdit;
	CommInputBox moneyInput;

	private ResumeDetails_Result resume;

	private List<Evaluate_Result_List> evaluates = new ArrayList<Evaluate_Result_List>();
	private EvaluateAdapter adapter;
	private int pageIndex = 1;
	private String status = "0";
	private ResumeRequest presenter;

	String remark = "";

	/**
	 * Filled in stages: personalno in initData, then remark, positionno and the first trade rule
	 * in submit. The same object is reused if submit runs more than once.
	 */
	private RequestEvaluate request = new RequestEvaluate();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnRecommend://提交
			submit();
			break;
		}
	}




	private void submit() {

		// s holds the price text. fee holds the letter text, not an amount.
		String s =  moneyInput.getEditText().getText().toString();
		String fee = letterEdit.getText().toString();

		// An empty price shows a toast, moves focus to the price field and stops the submit.
		if(TextUtils.isEmpty(s)){
			ToastView.showToastLong("请输入简历价格。");
			moneyInput.getEditText().requestFocus();
			return;
		}
		// Parsed as an int, and only 20 to 200 inclusive is accepted. For example, "150" passes,
		// while "15" or "250" shows the range toast and puts focus back on the field.
		int money = Integer.valueOf(s);
		if(money < 20 || money > 200){
			ToastView.showToastLong(R.string.reward_exp_down_money_text);
			moneyInput.getEditText().requestFocus();
			return;
		}
		if(TextUtils.isEmpty(fee)){
			ToastView.showToastLong("请输入推荐信。");
			letterEdit.requestFocus();
			return;
		}
		
		request.remark = fee;
		request.positionno = positionId;
		// A trade rule is created only when the list is empty, and its Feedback is set only then.
		// On a repeat submit the existing first item is reused and only its Gold is overwritten.
		if(CollectionUtil.isListEmpty(request.traderuleList)){
			FriendsResumeDetails_Traderule_Item item = new FriendsResumeDetails_Traderule_Item();
			request.traderuleList.add(item);
			item.Feedback = 9;
		}
			
		// Gold comes from the price string run through MoneyFormat.toCents and then parsed as a
		// long.
		request.traderuleList.get(0).Gold = Long.valueOf(MoneyFormat.toCents(s));
		// presenter is created in initData, so submit depends on initData having run, which
		// onCreate guarantees.
		presenter.submitEvaluate(request);
	}

	/**
	 * Keeps the details in resume and fills the header views. It is called from onSuccess when the
	 * ResumeDetails response arrives.
	 */
	public void showResume(ResumeDetails_Result result){
		this.resume = result;
		nameText.setText(result.Name);
		sexAgeText.setText(result.getSexAge());
		positionText.setText(result.getPositionText());
		userInfoText.setText(result.getUserInfo());
		stateText.setText(result.WorkStatusText);
		photoView.setPhoto(result.Avatar, result.Name);
	}


	@Override
	public void initData() {
		super.initData();
		fromType = getIntent().getIntExtra("resume_from_type", -1);
		resumeId = getIntent().getStringExtra("ResumeID");
		positionId = getIntent().getStringExtra("positionID");
		request.personalno = resumeId;
		status = "0";

		presenter = new ResumeRequest(this);
		presenter.loadResumeDetails(resumeId);
		adapter = new EvaluateAdapter(this, evaluates);
		
		// Added after the CodeInputWatcher from initView, so both watchers see every change to the
		// price field.
		moneyInput.getEditText().addTextChangedListener(new MoneyInputWatcher(this));
	}

	@Override
	public void initView() {
		super.initView();
		nameText = (TextView) findViewById(R.id.tvName);
		sexAgeText = (TextView) findViewById(R.id.tvSexAge);
		positionText = (TextView) findViewById(R.id.tvPosition);
		userInfoText = (TextView) findViewById(R.id.tvUserInfo);
		stateText = (TextView) findViewById(R.id.tvState);
		letterEdit = (EditText) findViewById(R.id.etLetter);
		
		moneyInput = (CommInputBox) findViewById(R.id.cbMoney);
		moneyInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		// Together with the numeric input type set above, this limits what can reach
		// Integer.valueOf in submit.
		moneyInput.getEditText().addTextChangedListener(new CodeInputWatcher(3, moneyInput.getEditText()));

		photoView = (CommPhotoView) findViewById(R.id.ivTalent);
		eduText = (Button) findViewById(R.id.btnEdu);

		findViewById(R.id.btnRecommend).setOnClickListener(this);
				
	}

	@Override
	public void onError(RequestParams params, Object data) {
		super.onError(params, data);
	}

	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		if(data instanceof CommResBeanBoolean){
			CommResBeanBoolean b = (CommResBeanBoolean)data;
			// Only a successful code closes the screen. A failed one leaves the form as it is,
			// with no message from this method.
			if(b.isCodeSuccess()){
				setResult(RESULT_OK);
				// Sent before finish, so other screens listening for this action can reload their
				// resume lists.
				sendBroadcast(new Intent("resher_resume_list"));
				ToastView.showToastLong("成功推荐人才，请等待雇主反馈。");
				finish();
			}
		}else if(data instanceof ResumeDetails){
			ResumeDetails resumes = (ResumeDetails) data;
			showResume(resumes.Result);
		}
	}

}
