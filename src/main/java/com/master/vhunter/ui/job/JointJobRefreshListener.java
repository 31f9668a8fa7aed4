/*
 * Maps pull gestures on the joint-job list to activity.loadOrders: pull-down reloads page 1 and
 * pull-up asks for the page after activity.pageIndex, read at the moment of the gesture.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * @ClassName: JointJobRefreshListener
 * @Description: 职位列表的刷新事件
 * 
 */
class JointJobRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final JointJobListActivity activity;

	JointJobRefreshListener(JointJobListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMore(PullToRefreshBase<ListView> refreshView) {
		activity.loadOrders(activity.pageIndex + 1);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadOrders(1);
	}

}
