/*
 * Hosts an HRBossJointFragment under a title bar. onCreate sets the layout before calling initView
 * so the title bar exists, then puts the fragment into the content container with one committed
 * transaction.
 */
package com.master.vhunter.ui.boss;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

public class HRJointBossFragmentActivity extends BaseActivity2 {

	private FragmentManager fragmentManager;
	private HRBossJointFragment jointFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content_title_activity);
		super.initView();
		titleBar.getTitleNameTv().setText(R.string.hr_me_company_joint);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		jointFragment = new HRBossJointFragment();
		// replace, not add, so any fragment already in the container is removed first.
		transaction.replace(R.id.content, jointFragment);
		transaction.commit();

	}
}
