/*
 * Hosts HRManagerCollFragment under a titled frame. onCreate sets the layout, initializes the
 * title bar views, sets the title, then replaces the R.id.content container with a new instance of
 * the fragment in a single transaction.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

/**
 * 猎头协助
 */
public class BossJointHRFragmentActivity extends BaseActivity2 {
    
	private FragmentManager fragmentManager;
	private HRManagerCollFragment collFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content_title_activity);
		super.initViews();
		titleBar.getTitleNameTv().setText(R.string.me_joint_bole);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		collFragment = new HRManagerCollFragment();
		transaction.replace(R.id.content, collFragment);
		transaction.commit();
	}
}
