/*
 * Base for tab fragments hosted by the main tab activities: it binds titleBar, reports page start
 * and end to MobclickAgent under the title text, and routes request errors through
 * BaseActivity.onErrorLoginOut. It adds a key hook with a default of not handled. Typed getters
 * return the hosting activity cast to one of the main tab types, or null when the host is of
 * another type.
 */
package com.master.vhunter.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.master.vhunter.ui.found.FoundTabFragment;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment2 extends Fragment implements View.OnClickListener,RequestTask.RequestCallback {
	public ActivityTitle titleBar;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.error("umeng", "BaseTabFragment 新建Class============");
	}

	public void initView(View v) {
		titleBar = (ActivityTitle) v.findViewById(R.id.layoutTitle);
	}
	public void initViews(View v) {
		initView(v);
	}
	public void initData(){
		
	}
	public void initReceiver() {
	}
	public void loadData() {
	}
	public void loadUserInfo() {
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getTitleText());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getTitleText());
	}
	private String titleText;
	/**
	 * Fallback order: the title view's text, then the localized main_tab_find string for
	 * FoundTabFragment, then the simple class name. The first non-empty value is cached.
	 */
	private String getTitleText() {
		if(TextUtils.isEmpty(titleText) && titleBar != null){
			titleText = titleBar.getTitleNameTv().getText().toString();
		}
		if(TextUtils.isEmpty(titleText)){
			if( this instanceof FoundTabFragment){
				// VhunterApp.getApp falls back to the static application context when
				// getActivity() returns null, so the string is still resolved after detachment.
				titleText=VhunterApp.getApp(getActivity()).getString(R.string.main_tab_find);
				
			}else {
				titleText = this.getClass().getSimpleName();
			}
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
		BaseActivity.onErrorLoginOut(getActivity(),params, errorResponse);
		
	}
/**
 * Each is cached on its first successful lookup. While the host is of a different type the field
 * stays null, and the instanceof check repeats on every call.
 */
private MainTabActivity mainTabActivity;
private HRMainTabActivity hrMainTabActivity;
private TalentMianTabActivity talentMainTabActivity;
	
	/**按键处理，默认不处理，返回false*/
	public boolean handleKeyDown(int keyCode, KeyEvent event){
		// The default of false reports the key as not handled by this fragment.
		return false;
	}
	public MainTabActivity getMainTabActivity(){
		if(mainTabActivity==null && getActivity() instanceof MainTabActivity)
			mainTabActivity=(MainTabActivity) getActivity();
		return mainTabActivity;
	}
	public HRMainTabActivity getHRMainTabActivity(){
		if(hrMainTabActivity==null && getActivity() instanceof HRMainTabActivity)
			hrMainTabActivity=(HRMainTabActivity) getActivity();
		return hrMainTabActivity;
	}
	/**
	 * The host of any role's main tabs, or null under any other host.
	 */
	public BaseMainTabActivity getParentContainer(){
		// Unlike the typed getters around it, this caches nothing and checks the host again on
		// every call.
		return getActivity() instanceof BaseMainTabActivity ? (BaseMainTabActivity) getActivity() : null;
	}
	public TalentMianTabActivity getTalentMainTabActivity(){
		if(talentMainTabActivity==null && getActivity() instanceof TalentMianTabActivity)
			talentMainTabActivity=(TalentMianTabActivity) getActivity();
		return talentMainTabActivity;
	}
}
