/*
 * Same structure as the HR tab screen, but with its own home, found and me Fragments and only a
 * locale receiver. It has the same guarded "+" that opens TabAddActivity.
 */
package com.master.vhunter.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.master.vhunter.ui.found.FoundTabFragment;
import com.master.vhunter.ui.home.HomeFragment2;
import com.master.vhunter.ui.me.MeFragment;
import com.master.vhunter.ui.recent.RecentFragment;
import com.master.vhunter.ui.sns.SnsFragment;
import com.master.vhunter.ui.sns.TabAddActivity;

import java.util.List;

/**
 * 老板（ShopType 1）的主页
 */
public class MainTabActivity extends BaseMainTabActivity {
	/** 引导页的容器、引导页和它的页面（MainTabDismissHandler移除） */
	ViewGroup contentLayout;
	View viewPager;
	List<View> views;
	/** 底部栏的“+”，打开TabAddActivity */
	View addIcon;
	private MainTabLocaleReceiver localeReceiver;

	public MainTabActivity() {
		super(HomeFragment2.class, FoundTabFragment.class, RecentFragment.class, SnsFragment.class,
				MeFragment.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as addIcon so onClick can match the base class's button by identity.
		addIcon = addButton;
		localeReceiver = new MainTabLocaleReceiver(this);
		registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
		// Runs later on the main thread, after onCreate has returned.
		bottomBar.post(new MainTabLoginRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(localeReceiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == addIcon) {
			// 防止连点：打开后一秒内不可再点
			addIcon.setEnabled(false);
			startActivity(new Intent(this, TabAddActivity.class));
			addIcon.postDelayed(new MainTabEnableRunnable(this), 1000);
		}
	}
}
