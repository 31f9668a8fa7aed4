/*
 * Fragment-capable counterpart of BaseActivity: initViews binds titleBar, whose text names the
 * page in the analytics calls of onResume and onPause, and request errors go through
 * BaseActivity.onErrorLoginOut. Its many init and load hooks are empty defaults for subclasses.
 */
package com.master.vhunter.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.master.vhunter.util.UmengUtil;

public class BaseActivity2 extends FragmentActivity implements View.OnClickListener,RequestTask.RequestCallback {
	public ActivityTitle titleBar;

	public void initView() {
		// Call this after setContentView; without a layoutTitle view, titleBar stays null and the
		// tracked page name is null.
		titleBar = (ActivityTitle) findViewById(R.id.layoutTitle);
	}
	public void initViews() {
		initView();
	}
	public void initData() {
	}
	public void initContent() {
	}
	public void initList() {
	}
	public void initPages() {
	}
	public void initTabs() {
	}
	public void initTabsAndData() {
	}
	public void loadData() {
	}
	public void registerReceivers() {
	}
	public void refreshUI(){
		
	}

	protected void onPause() {
		super.onPause();
		UmengUtil.endPageTracking(this,getTitleText());
	}

	protected void onResume() {
		super.onResume();
		UmengUtil.startPageTracking(this,getTitleText());
	}
	private String titleText;
	/**
	 * Once a non-empty title has been read it is cached, so later changes to the title text are
	 * not reported.
	 */
	private String getTitleText() {
		if(TextUtils.isEmpty(titleText) && titleBar != null){
			titleText = titleBar.getTitleNameTv().getText().toString();
		}
		return titleText;
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}
	@Override
	public void onProgressUpdate(int progress) {
		
	}
	@Override
	public void onSuccess(RequestParams params, Object result) {
	}
	@Override
	public void onError(RequestParams params, Object errorResponse) {
		BaseActivity.onErrorLoginOut(this,params, errorResponse);
	}



}
