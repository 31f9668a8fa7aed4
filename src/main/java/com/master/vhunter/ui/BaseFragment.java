/*
 * Base for fragments: initViews binds titleBar from a given view, and onResume and onPause report
 * page start and end to MobclickAgent. The page name comes from that title or, failing that, the
 * class name. Request errors are handed to BaseActivity.onErrorLoginOut with the host activity.
 * The public loaded flag and rootView field are state left for subclasses, and the many load and
 * refresh hooks are empty defaults.
 */
package com.master.vhunter.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener,RequestTask.RequestCallback {

	public boolean loaded;
	public ActivityTitle titleBar;
	
	public View rootView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.error("umeng", "BaseFragment新建Class============");
	}

	public void initView(View v) {
		// Searches inside the passed view, not the activity, so the fragment's own inflated root
		// must be passed.
		titleBar = (ActivityTitle) v.findViewById(R.id.layoutTitle);
	}
	public void initViews(View v) {
		initView(v);
	}
	public void initData(){
		
	}
	public void initList() {
	}
	public void initAdapter() {
	}
	public void initManager() {
	}
	public void loadData() {
	}
	public void loadInitialData() {
	}
	public void loadIfEmpty() {
	}
	public void reloadIfEmpty() {
	}
	public void loadResumes() {
	}
	public void lazyLoad() {
	}
	public void refresh() {
	}
	public void autoRefresh() {
	}
	public void refreshData() {
	}
	public void resetFilters() {
	}
	public void refreshUI(){
		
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
	 * First non-empty value wins and is cached for the fragment's lifetime: a fragment class named
	 * NewsFragment with no title view, or an empty title, is tracked as "NewsFragment".
	 */
	private String getTitleText() {
		if(TextUtils.isEmpty(titleText) && titleBar != null){
			titleText = titleBar.getTitleNameTv().getText().toString();
		}
		if(TextUtils.isEmpty(titleText)){
			titleText = this.getClass().getSimpleName();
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
		// getActivity() returns null when the fragment is detached, and onErrorLoginOut then does
		// nothing.
		BaseActivity.onErrorLoginOut(getActivity(),params, errorResponse);
	}

}
