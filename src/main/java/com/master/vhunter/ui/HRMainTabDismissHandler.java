/*
 * Handler that tears down the HR main tab's tip overlay on any message, whatever its what value:
 * it removes tipView from container, hides container, empties tipList and sets tipView to null.
 */
package com.master.vhunter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.base.library.util.CollectionUtil;

class HRMainTabDismissHandler extends Handler {
	final HRMainTabActivity activity;

	HRMainTabDismissHandler(HRMainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.container.removeView(activity.tipView);
		activity.container.setVisibility(View.GONE);
		CollectionUtil.clearList(activity.tipList);
		activity.tipView = null;
	}
}
