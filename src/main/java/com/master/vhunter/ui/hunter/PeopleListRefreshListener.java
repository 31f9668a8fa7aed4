/*
 * A pull-to-refresh listener that hands paging to PeopleListActivity.loadPage. A refresh loads
 * page 1 and a load-more loads pageIndex + 1.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PeopleListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	PeopleListRefreshListener(PeopleListActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
        // With pageIndex at 1, a load-more asks for page 2.
        activity.loadPage(activity.pageIndex + 1);
    }

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
	}

	final PeopleListActivity activity;
}
