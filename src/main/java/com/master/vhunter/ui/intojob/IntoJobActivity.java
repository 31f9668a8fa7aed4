/*
 * Hosts the company-search step of claiming jobs. It sets a content-only layout and, on each
 * creation, replaces whatever is in the content container with a new IntoJobFragment, which
 * carries all of the search logic.
 */
package com.master.vhunter.ui.intojob;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

public class IntoJobActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content_not_title_activity);
		FragmentManager supportFragmentManager = getSupportFragmentManager();

		FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
		IntoJobFragment jobFragment = new IntoJobFragment();
		beginTransaction.replace(R.id.content, jobFragment);
		beginTransaction.commit();
	}
}
