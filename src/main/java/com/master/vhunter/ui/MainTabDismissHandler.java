/*
 * Handler that tears down the main tab activity's paged overlay on any message: it removes
 * viewPager from contentLayout, hides contentLayout, clears the views list and sets viewPager to
 * null.
 */
package com.master.vhunter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.base.library.util.CollectionUtil;

class MainTabDismissHandler extends Handler {
	final MainTabActivity activity;

	MainTabDismissHandler(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.contentLayout.removeView(activity.viewPager);
		activity.contentLayout.setVisibility(View.GONE);
		CollectionUtil.clearList(activity.views);
		activity.viewPager = null;
	}
}
