/*
 * Base for plain activities: subclasses call initViews to bind the shared title bar, and that
 * title's text then names the page for analytics tracking in onResume and onPause. It also acts as
 * a request callback. Its error path is shared with the other base classes through the static
 * onErrorLoginOut, which logs out and opens the login screen when a response carries code 11. The
 * remaining hooks are empty defaults for subclasses to override.
 */
package com.master.vhunter.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.base.library.bean.BaseResBean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.UmengUtil;

/**
 * Activity的基类
 */
public class BaseActivity extends Activity implements View.OnClickListener,RequestTask.RequestCallback {
	
	/**页内的通用标题栏*/
	public ActivityTitle mLayoutTitle;

	public void initView() {
		// Call this after setContentView; if the layout has no R.id.layoutTitle view, mLayoutTitle
		// stays null and page tracking is given a null title.
		mLayoutTitle = (ActivityTitle) findViewById(R.id.layoutTitle);
	}

	public void initViews() {
		initView();
	}

	public void initData() {

	}

	public void loadData() {

	}

	public void fillShareData() {

	}

	public void refreshUI() {

	}

	@Override
	public void onClick(View v) {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	 * Reads the title text lazily and caches it; while the cached value is empty, each call
	 * retries, so a title set after the first read is still picked up.
	 */
	private String getTitleText() {
		if(TextUtils.isEmpty(titleText) && mLayoutTitle != null){
			titleText = mLayoutTitle.getTitleNameTv().getText().toString();
		}
		return titleText;
	}
	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onSuccess(RequestParams params, Object response) {
	}

	@Override
	public void onError(RequestParams params, Object errorResponse) {
		onErrorLoginOut(this ,params,errorResponse);
	}
	public static void onErrorLoginOut(Activity activity,RequestParams params, Object errorResponse) {
		// The cast treats every non-null error response as a BaseResBean. A response with Code 11
		// logs the account out, starts LoginActivity and finishes the given activity; any other
		// code, or a null activity, does nothing.
		if(errorResponse!=null && ((BaseResBean) errorResponse).Code==11&&activity!=null){
			AccountHelper.logout(activity);
			activity.startActivity(new Intent(activity,LoginActivity.class));
			activity.finish();
		}
	}

	@Override
	public void onProgressUpdate(int progress) {
	}

}
