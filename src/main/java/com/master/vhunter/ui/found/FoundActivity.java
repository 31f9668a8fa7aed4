/*
 * Hosts a FoundTabFragment in the content container of a layout without a title bar.
 */
package com.master.vhunter.ui.found;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;

public class FoundActivity extends FragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.frame_content_not_title_activity);
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		FoundTabFragment fragment=new FoundTabFragment();
		// replace drops any fragment already in the container, so each onCreate, including after
		// recreation, commits a fresh instance.
		ft.replace(R.id.content, fragment);		
		ft.commit();
	}
}
