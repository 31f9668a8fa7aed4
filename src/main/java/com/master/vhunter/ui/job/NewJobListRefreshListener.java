/*
 * Maps pull gestures on the new-job list to activity.loadPage: pull-down reloads page 1 and
 * pull-up requests activity.pageIndex + 1, so with pageIndex 2 the next pull-up asks for page 3.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 
 * @ClassName: NewJobListRefreshListener
 * @Description: 新职位列表的刷新事件
 * 
 */
class NewJobListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final NewJobListActivity activity;

	NewJobListRefreshListener(NewJobListActivity activity) {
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
