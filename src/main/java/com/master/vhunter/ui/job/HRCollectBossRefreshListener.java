/*
 * Maps pull gestures on the collected-bosses list to activity.loadPage: pull-down reloads page 1
 * and pull-up asks for activity.pageIndex + 1, so the activity's pageIndex decides which page
 * comes next.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * @ClassName: HRCollectBossRefreshListener
 * @Description: 收藏的老板.收藏的猎头
 * 
 */
class HRCollectBossRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final HRCollectBossActivity activity;

	HRCollectBossRefreshListener(HRCollectBossActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMore(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.pageIndex + 1);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

}
