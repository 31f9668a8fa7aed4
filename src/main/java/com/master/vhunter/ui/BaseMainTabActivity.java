package com.master.vhunter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.service.HxService;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三个角色主页（MainTabActivity 老板、HRMainTabActivity 伯乐、TalentMianTabActivity 人才）共用的底部标签页：
 * 标签页的Fragment按需创建，消息标签显示未读数；切换角色、退出登录和强制更新时关闭主页。
 */
public abstract class BaseMainTabActivity extends BaseActivity2 {
	/** 各标签页的Fragment，顺序同底部栏：首页、发现、消息、动态、我 */
	final List<TabInfo> tabs = new ArrayList<TabInfo>();
	final List<View> tabViews = new ArrayList<View>();
	View bottomBar;
	View addButton;
	TextView unreadView;
	int currentTab = -1;
	private int backPressCount;
	private final BroadcastReceiver mainReceiver = new MainReceiver();

	BaseMainTabActivity(Class<?>... tabClasses) {
		for (Class<?> clss : tabClasses) {
			tabs.add(new TabInfo(clss));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_activity);
		bottomBar = findViewById(R.id.llBottom);
		addButton = findViewById(R.id.tvAdd);
		addButton.setOnClickListener(this);
		unreadView = (TextView) findViewById(R.id.tvUnread);
		for (int id : new int[] { R.id.tvHome, R.id.tvFind, R.id.tvRecent, R.id.tvSns, R.id.tvMe }) {
			View tab = findViewById(id);
			tab.setOnClickListener(this);
			tabViews.add(tab);
		}
		IntentFilter filter = new IntentFilter("ChangeMainReceiver");
		filter.addAction("MainCaseReceivedvHunter");
		filter.addAction("loginCaseReceived");
		filter.addAction("send_count_receiver");
		registerReceiver(mainReceiver, filter);
		// 接收环信新消息，累计未读数
		startService(new Intent(this, HxService.class));
		switchTab(0);
		// 点聊天通知打开的主页（NotificationClickHandler）：转到那个会话，离开会话时它再打开主页
		if (getIntent().getBooleanExtra("isShowMainActivty", false)) {
			startActivity(new Intent(getIntent()).setClass(this, ChattingFragmentActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mainReceiver);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int index = tabViews.indexOf(v);
		if (index >= 0) {
			switchTab(index);
		}
	}

	/** 切换到第index个标签页；Fragment第一次显示时创建，之后离开时detach、回来时attach */
	public void switchTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		for (int i = 0; i < tabs.size(); i++) {
			tabViews.get(i).setSelected(i == index);
			String tag = "tab" + i;
			Fragment fragment = fm.findFragmentByTag(tag);
			if (i == index) {
				if (fragment == null) {
					ft.add(R.id.flTabContent, Fragment.instantiate(this, tabs.get(i).clss.getName()), tag);
				} else {
					ft.attach(fragment);
				}
			} else if (fragment != null) {
				ft.detach(fragment);
			}
		}
		ft.commit();
		currentTab = index;
	}

	/** 消息标签上的未读消息数，0时不显示 */
	public void updateMsgCount(int count) {
		unreadView.setText(String.valueOf(count));
		unreadView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** 底部标签栏 */
	public View getBottomView() {
		return bottomBar;
	}

	/** 当前标签页先处理按键；返回键按两次退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + currentTab);
		if (fragment instanceof BaseFragment2 && ((BaseFragment2) fragment).handleKeyDown(keyCode, event)) {
			return true;
		}
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (backPressCount++ == 0) {
				ToastView.showToastLong(R.string.ToastExit);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MainReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("send_count_receiver".equals(action)) {
				updateMsgCount(intent.getIntExtra("unread_msg_count", 0));
			} else if ("MainCaseReceivedvHunter".equals(action)) {
				// 13432: 已退出登录（AccountHelper.logout），回到登录页
				if (intent.getIntExtra("receiver_action", 0) == 13432 && !isFinishing()) {
					startActivity(new Intent(BaseMainTabActivity.this, LoginActivity.class));
					finish();
				}
			} else if ("ChangeMainReceiver".equals(action)
					|| intent.getBooleanExtra("isExit", false)) {
				// 角色已切换，新角色的主页随后打开；或强制更新时退出
				finish();
			}
		}
	}
}
