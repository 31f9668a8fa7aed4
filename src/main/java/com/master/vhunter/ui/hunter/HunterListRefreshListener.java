/*
 * A pull-to-refresh listener that hands paging to HunterListActivity.requestPage. A refresh
 * requests page 1 and a load-more requests pageIndex + 1.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HunterListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	HunterListRefreshListener(HunterListActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
        // With pageIndex at 2, this asks for page 3.
        activity.requestPage(activity.pageIndex + 1);
    }

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestPage(1);
	}

	final HunterListActivity activity;
}
