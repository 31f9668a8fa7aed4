/*
 * Tab screen with its own home and found Fragments and no "+": addButton is hidden after the base
 * class has built the layout.
 */
package com.master.vhunter.ui;

import android.os.Bundle;
import android.view.View;

import com.master.vhunter.ui.found.TalentFoundTabFragment;
import com.master.vhunter.ui.home.TalentHomeFragment;
import com.master.vhunter.ui.me.MeTabFragment;
import com.master.vhunter.ui.recent.RecentFragment;
import com.master.vhunter.ui.sns.SnsFragment;

/**
 * 人才（ShopType 2）的主页
 */
public class TalentMianTabActivity extends BaseMainTabActivity {

	public TalentMianTabActivity() {
		super(TalentHomeFragment.class, TalentFoundTabFragment.class, RecentFragment.class, SnsFragment.class,
				MeTabFragment.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addButton.setVisibility(View.GONE);
	}

	/** 底部标签栏 */
	public View getBottomBar() {
		// Gives other classes the base class's bottom bar.
		return bottomBar;
	}
}
