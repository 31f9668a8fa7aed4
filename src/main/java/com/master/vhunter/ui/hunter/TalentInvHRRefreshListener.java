/*
 * A pull-to-refresh listener that hands paging to TalentInvHRActivity.loadPage. A refresh loads
 * page 1 and a load-more loads pageIndex + 1.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentInvHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	TalentInvHRRefreshListener(TalentInvHRActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	final TalentInvHRActivity activity;
}
