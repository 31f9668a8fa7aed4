/*
 * A pull-to-refresh listener that hands paging to BossMyHRActivity.loadPage. A refresh loads page
 * 1, and a load-more loads the page after pageIndex, for example 3 when pageIndex is 2.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossMyHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	BossMyHRRefreshListener(BossMyHRActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	final BossMyHRActivity activity;
}
