/*
 * Pull-to-refresh listener for ChooseMasterActivity's list. A load-more gesture asks the
 * activity's jobPresenter for the page after activity.pageIndex. A pull-down refresh takes no
 * action.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChooseMasterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final ChooseMasterActivity activity;

	ChooseMasterRefreshListener(ChooseMasterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onMore(PullToRefreshBase<ListView> refreshView) {
		activity.jobPresenter.loadChooseMasterPage(activity.pageIndex + 1, false);
	}
}
