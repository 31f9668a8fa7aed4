/*
 * Hosts a FoundHrFragment under a title bar set to found_see_hr1.
 */
package com.master.vhunter.ui.found;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;

public class FoundHRActivity extends BaseActivity2{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.frame_content_title_activity);
		// titleBar is looked up after setContentView, since the title view exists only once the
		// layout is set.
		titleBar=(ActivityTitle)findViewById(R.id.layoutTitle);
		titleBar.setTitleName(R.string.found_see_hr1);
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft=fm.beginTransaction();
		FoundHrFragment fragment=new FoundHrFragment();
		// replace swaps out any fragment already in the container, so each onCreate adds a fresh
		// instance.
		ft.replace(R.id.content, fragment);		
		ft.commit();
	}
}
