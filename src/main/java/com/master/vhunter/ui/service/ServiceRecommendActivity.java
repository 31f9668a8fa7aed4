/*
 * Form for recommending a candidate for a booked service. initData takes the ServiceBean extra,
 * pre-fills the device phone number and asks HunterRequest for the person's resume; onSuccess then
 * fills the name and phone from it. submit validates the phone and a self-introduction before
 * sending a buy request. A successful reply opens ServiceOkActivity, broadcasts
 * Service_list_Received so the service list reloads page 1, and finishes this screen.
 */
package com.master.vhunter.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.AppUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.bean.PeopleBeanDetailResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.service.bean.ServiceBean;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

import java.io.UnsupportedEncodingException;

/** 开始推荐页   */
public class ServiceRecommendActivity extends BaseActivity implements RequestTask.RequestCallback {
	/**
	 * Set by submit to the text of the phone box.
	 */
	public String personalNo;
	private CommInputBox nameBox;
	private CommInputBox qqBox;
	private CommInputBox emailBox;
	private CommInputBox phoneBox;

	private EditText selfEdit;
	private TextView nextButton;
	private Intent intent;
	private ServiceBean serviceBean;
	private HunterRequest recommendRequester;
	/**
	 * Stays null until the person-detail request returns a resume, and submit sends nothing while
	 * it is null.
	 */
	private ResumeList_Result_Resumes selectedResume;//选择的简历
	private boolean canSubmit=true;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_recommend_activity);

		// initView must come first: bindClicks uses the views it finds, and initData uses the
		// HunterRequest it creates.
		initView();
		initPlaceholder();
		bindClicks();
		initData();
    }

	private void initPlaceholder() {

	}

	 @Override
		public void initData() {
			super.initData();
			intent = getIntent();
			serviceBean = (ServiceBean) intent.getSerializableExtra("to_value");
			// The device number is only a first value; a loaded resume overwrites it with its
			// MPhone.
			phoneBox.getEditText().setText(AppUtil.getPhoneNumber(this));
			nameBox.setRightTextColor(getResources().getColor(R.color.comButtonNormal));

			if (serviceBean != null) {
				recommendRequester.fetchPeopleDetail(serviceBean.PersonalNo);
			}
		}

	@Override
	public void initView() {
		super.initView();
		recommendRequester = new HunterRequest(this);
		selfEdit = (EditText) findViewById(R.id.etSelf);
		nameBox = (CommInputBox) findViewById(R.id.boxName);
		phoneBox = (CommInputBox) findViewById(R.id.boxPhone);
		emailBox = (CommInputBox) findViewById(R.id.boxEmail);
		qqBox = (CommInputBox) findViewById(R.id.boxQQ);
		// DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal point.
		phoneBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
		phoneBox.getEditText().addTextChangedListener(new CodeInputWatcher(11, phoneBox.getEditText()));
		nextButton=(TextView) findViewById(R.id.tvNext);
	}

	private void bindClicks() {
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		nextButton.setOnClickListener(this);
		nameBox.getTextViewRight().setOnClickListener(this);
		nameBox.getImageView().setOnClickListener(this);

	}

	private void submit() {
		personalNo = phoneBox.getEditText().getText().toString();

		// Checks run in order and stop at the first failure, each showing a long toast; an empty
		// or invalid phone number also puts the focus back on the phone field.
		if(TextUtils.isEmpty(personalNo)){
			ToastView.showToastLong(R.string.phoneNumNull);
			phoneBox.getEditText().requestFocus();
		}else if(!TextValidator.checkPhone(personalNo)){
			ToastView.showToastLong(R.string.phoneNumError);
			phoneBox.getEditText().requestFocus();
		} else {
			String self = selfEdit.getText().toString();
			if (!TextUtils.isEmpty(self)) {
				try {
					// Length is counted in GBK bytes, where a Chinese character takes two bytes
					// and an ASCII character one. So ten Chinese characters (20 bytes) pass, but
					// nineteen ASCII letters (19 bytes) fail.
					if (self.getBytes("GBK").length < 20) {
						ToastView.showToastLong(R.string.service_recomme_msg_text2);
					} else {
						if (selectedResume != null) {
							recommendRequester.submitBuyRequest(serviceBean.BuyId, selectedResume.Name, personalNo, emailBox.getEditText().getText().toString(), qqBox.getEditText().getText().toString(), self);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				ToastView.showToastLong(R.string.service_recomme_msg_text_null);
			}
		}
	}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tvNext:
			submit();
			break;
		case R.id.tvRightInput:
		case R.id.ivInput:
			ResumeList_Result_Resumes reItem = new ResumeList_Result_Resumes();
			// Opens the detail screen for the booked person, identified only by PersonalNo on a
			// fresh resume item.
			reItem.PersonalNo = serviceBean.PersonalNo;
			Intent resumeDetailsAct = new Intent(this, ResumeDetailsMyFragmentActivity.class);
			resumeDetailsAct.putExtra("RESULTBEAN", reItem);
			startActivity(resumeDetailsAct);
			break;
		}
	}

	@Override
	public void onError(RequestParams param, Object comm) {
		super.onError(param, comm);

	}

	@Override
	public void onProgressUpdate(int value) {

	}

	public void finishAndNotify() {
		// The RefreshReceiver in ServiceListActivity listens for this action and reloads from page
		// 1.
		sendBroadcast(new Intent("Service_list_Received"));
		this.finish();
	}

	@Override
	public Object onPreExecute(RequestParams request) {
		return super.onPreExecute(request);
	}

	@Override
	public void onSuccess(final RequestParams request, final Object response) {
		super.onSuccess(request, response);
		if (response instanceof PeopleBeanDetailResult) {
			PeopleBeanDetailResult peopleBeanDetailResult = (PeopleBeanDetailResult) response;
			if (peopleBeanDetailResult.Result != null) {
				//有简历
				selectedResume = peopleBeanDetailResult.Result;
				// The resume name shown here is also what is later passed to ServiceOkActivity as
				// the name extra.
				nameBox.getTextViewCenter().setText(selectedResume.Name);
				phoneBox.getEditText().setText(selectedResume.MPhone);
			}
		}else if(response instanceof CommResBeanBoolean){
			if(((CommResBeanBoolean) response).isCodeSuccess()){
				//服务预约成功后进入的页面
				Intent intent = new Intent(this, ServiceOkActivity.class);
				intent.putExtra("to_value", serviceBean);
				intent.putExtra("name", nameBox.getTextViewCenter().getText().toString());
				// Launched before finishAndNotify, so the confirmation screen opens as this one
				// closes.
				startActivityForResult(intent, 1);
				finishAndNotify();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK && intent != null) {
			// A missing finishAll counts as true and only sets RESULT_OK; ServiceOkActivity sends
			// false, which finishes this screen.
			if (intent.getBooleanExtra("finishAll", true)) {
				setResult(RESULT_OK);
			} else {
				finish();
			}
		}
	}

}
