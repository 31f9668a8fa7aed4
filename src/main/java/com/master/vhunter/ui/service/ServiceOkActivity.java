/*
 * Confirmation screen shown after a service booking succeeds. initData reads the booked
 * ServiceBean and a display name from the intent and asks ServiceDataLoader for the booking
 * progress; onSuccess hands the returned steps to showProgress. Its rows lead to chat, to resume
 * completion and to a job search. Leaving through the back button or the back key returns
 * RESULT_OK with finishAll set to false, which ServiceRecommendActivity reads in onActivityResult.
 */
package com.master.vhunter.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.myorder.MyOrderActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.ui.service.adapter.ServiceOkAdapter;
import com.master.vhunter.ui.service.bean.ServiceBean;
import com.master.vhunter.ui.service.bean.ServiceOkBean;
import com.master.vhunter.ui.service.bean.ServiceOkBeanResult;
import com.master.vhunter.ui.service.request.ServiceDataLoader;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**服务预约成功后进入的页面
 */
public class ServiceOkActivity extends BaseActivity2 {
	private NoScrollListView progressList;
	private ServiceOkAdapter progressAdapter;
	private ServiceDataLoader serviceRequester;
	private Intent intent;
	private ServiceBean serviceBean;
	/**
	 * Replaced wholesale by each progress response, not merged.
	 */
	public List<ServiceOkBean>okBeans=new ArrayList<>();
	private String userName;
	private TextView recommdView;
	private TextView recommdTextView;
	private HashMap<String, Object> searchParams = new HashMap<String, Object>();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_ok_activity);
		initViews();
		initData();
    }

	@Override
	public void initViews() {
		super.initViews();
		// Created here because initData, which runs after initViews, uses it to request progress.
		serviceRequester = new ServiceDataLoader(this);
		recommdView = (TextView) findViewById(R.id.tvRecommd);
		recommdTextView = (TextView) findViewById(R.id.tvRecommdText);
		titleBar.getIBtnTitleLeft().setOnClickListener(this);
		findViewById(R.id.llChat).setOnClickListener(this);
		findViewById(R.id.llPublic).setOnClickListener(this);
		findViewById(R.id.llRecommd).setOnClickListener(this);
		progressList = (NoScrollListView) findViewById(R.id.nLvResumeProgress);
	}
	/**
	 * The first two entries are marked done and the third pending whatever the server sent.
	 * Entries missing from a shorter list are skipped; a null list is ignored.
	 */
	public void showProgress(List<ServiceOkBean> list){
		if (list == null) return;
		if (list.size() > 0) list.get(0).isOk=true;
		if (list.size() > 1) list.get(1).isOk=true;
		if (list.size() > 2) list.get(2).isOk=false;
		progressAdapter = new ServiceOkAdapter(list, this);
		progressList.setAdapter(progressAdapter);
	}

	@Override
	public void initData() {
		super.initData();
		intent=getIntent();
		serviceBean = (ServiceBean) intent.getSerializableExtra("to_value");
		userName = intent.getStringExtra("name");
		// Without the booked service, no progress request is made and the list stays empty.
		if (serviceBean != null) {
			serviceRequester.loadServiceProgress(serviceBean.BuyId);
		}
		// Both texts embed the name extra; if it is absent, String.format inserts the word null.
		recommdView.setText(String.format(getResources().getString(R.string.service_ok_recommd), userName));
		recommdTextView.setText(String.format(getResources().getString(R.string.service_ok_recommd_text), userName));
	}

	@Override
    public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llChat:
			//聊天
			if(!UserSession.hasUserInfo(this)){
				Intent intent=new Intent();
				intent.putExtra("login_on_type", "1");
				intent.setClass(this, LoginActivity.class);
				this.startActivity(intent);
			} else {
				// A logged-in user whose UserID equals the booking's UserNoBuyer gets a toast
				// instead.
				if (serviceBean != null && UserSession.getUserInfo(this).UserID.equals(serviceBean.UserNoBuyer)) {
					//自己不能与自己聊天
					ToastView.showToastShort(R.string.order_check_no_chat);
				}
			}

			break;
		case R.id.llPublic:
			//补全
			Intent intent=new Intent();
			intent.setClass(this, ResumeAndOrEditActivity.class);
			intent.putExtra("add_resume", 1);
			// Uses request code 1, and setResult(1) gives this screen a result code equal to
			// Activity.RESULT_FIRST_USER before the user comes back.
			startActivityForResult(intent, 1);
			this.setResult(1);
			break;
		case R.id.llRecommd:
			//去推荐
			searchParams.put("businessCode", serviceBean.PBusinessCode);
			searchParams.put("functionCode", serviceBean.PFunctionCode);
			Intent goMy = new Intent(this, MyOrderActivity.class);
			goMy.putExtra("search_job", searchParams);
			goMy.putExtra("isFind", true);
			this.startActivity(goMy);
			// This RESULT_OK carries no data intent.
			this.setResult(RESULT_OK);
			break;
		case R.id.iBtnBack:
			finishWithResult();
			break;
		}
    }
	public void finishWithResult() {

		Intent i = new Intent();
		// finishAll false makes ServiceRecommendActivity finish itself too; when the extra is
		// missing, that screen treats it as true.
		i.putExtra("finishAll", false);
		this.setResult(RESULT_OK, i);
		this.finish();
	}

	@Override
	public void onSuccess(final RequestParams params, final Object comm) {
		super.onSuccess(params, comm);
		if (comm instanceof ServiceOkBeanResult) {
			ServiceOkBeanResult serviceOkBeanResult = (ServiceOkBeanResult) comm;
			// Replaces okBeans with the server list and shows it with showProgress.
			okBeans=serviceOkBeanResult.Result;
			showProgress(okBeans);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back presses are consumed by finishWithResult and then return false; every other key
		// goes to the default handling.
		return false;
	}

}
