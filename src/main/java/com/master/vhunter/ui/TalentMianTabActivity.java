package com.master.vhunter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.master.vhunter.ui.found.TalentFoundTabFragment;
import com.master.vhunter.ui.recent.RecentFragment;

/**
 * 人才（ShopType 2）的主页
 */
public class TalentMianTabActivity extends BaseMainTabActivity {

	public TalentMianTabActivity() {
		super(Fragment.class, TalentFoundTabFragment.class, RecentFragment.class, Fragment.class, Fragment.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addButton.setVisibility(View.GONE);
	}

	/** 底部标签栏 */
	public View getBottomBar() {
		return bottomBar;
	}
}
