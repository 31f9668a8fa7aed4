/*
 * Hosts a JobIntoDesFragment in the content container and hands it job-name suggestion replies
 * (IntoJob_Result) that arrive on the activity. Other reply types go only to the base class.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.intojob.bean.IntoJob_Result;

/**
 * 完善职位描述
 *
 */
public class JobIntoDesActivity extends BaseActivity2{

	 private FragmentManager fragmentManager;
	 public JobIntoDesFragment desFragment;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content_not_title_activity);
		fragmentManager = getSupportFragmentManager();
		// A new fragment replaces whatever the container holds on each onCreate;
		// commitAllowingStateLoss lets the commit go through even if state has already been saved.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		desFragment = new JobIntoDesFragment();
		transaction.replace(R.id.content, desFragment);
		transaction.commitAllowingStateLoss();


	}

	@Override
	public void onSuccess(RequestParams params, Object resultData) {
		super.onSuccess(params, resultData);
		// Only the job-name suggestions (IntoJob_Result) are forwarded to the fragment.
		if (resultData instanceof IntoJob_Result) {
			desFragment.showSuggestions(resultData);
		}
	}
}
