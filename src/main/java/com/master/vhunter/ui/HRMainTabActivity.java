/*
 * Builds the base tab screen from five Fragment classes and listens for broadcasts on locale
 * changes, chat acks and chat command messages. Receivers are registered in onCreate and
 * unregistered in onDestroy, so the two lists must stay matched. HRMainTabLoginRunnable is posted
 * to the bottom bar and runs later on the main thread. The bottom "+" opens TabAddActivity.
 */
package com.master.vhunter.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.master.vhunter.ui.found.HrFoundTabFragment;
import com.master.vhunter.ui.home.HomeFragment;
import com.master.vhunter.ui.me.HRMeTabFragment;
import com.master.vhunter.ui.recent.RecentFragment;
import com.master.vhunter.ui.sns.SnsFragment;
import com.master.vhunter.ui.sns.TabAddActivity;

import java.util.List;

/**
 * 伯乐（ShopType 0）的主页
 */
public class HRMainTabActivity extends BaseMainTabActivity {
	static String tag = HRMainTabActivity.class.getSimpleName();
	/** 提示层的容器、提示层和它的页面（HRMainTabDismissHandler移除） */
	ViewGroup container;
	View tipView;
	List<View> tipList;
	/** 底部栏的“+”，打开TabAddActivity */
	View bottomTab;
	private HRMainTabLocaleReceiver localeReceiver;
	private HRMainTabChatReceiver chatReceiver;
	private HRMainTabPassthroughReceiver passthroughReceiver;

	public HRMainTabActivity() {
		super(HomeFragment.class, HrFoundTabFragment.class, RecentFragment.class, SnsFragment.class,
				HRMeTabFragment.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// addButton comes from the base class; bottomTab keeps it so onClick can match it by
		// identity.
		bottomTab = addButton;
		localeReceiver = new HRMainTabLocaleReceiver(this);
		registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
		// 消息回执和透传消息
		chatReceiver = new HRMainTabChatReceiver(this);
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		// Ordered broadcasts reach higher priorities first, so 3 puts this receiver ahead of
		// lower-priority ones for the chat SDK's ack action.
		ackFilter.setPriority(3);
		registerReceiver(chatReceiver, ackFilter);
		passthroughReceiver = new HRMainTabPassthroughReceiver(this);
		IntentFilter cmdFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
		cmdFilter.setPriority(3);
		registerReceiver(passthroughReceiver, cmdFilter);
		// Posting defers the runnable until onCreate's current main-thread work is done.
		bottomBar.post(new HRMainTabLoginRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(localeReceiver);
		unregisterReceiver(chatReceiver);
		unregisterReceiver(passthroughReceiver);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the "+" is handled here.
		super.onClick(v);
		if (v == bottomTab) {
			// 防止连点：打开后一秒内不可再点
			bottomTab.setEnabled(false);
			startActivity(new Intent(this, TabAddActivity.class));
			bottomTab.postDelayed(new HRMainTabEnableRunnable(this), 1000);
		}
	}
}
