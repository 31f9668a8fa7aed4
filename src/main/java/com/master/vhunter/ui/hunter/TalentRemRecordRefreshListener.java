/*
 * A pull-to-refresh listener that hands paging to TalentRemRecordActivity.loadPage. A refresh
 * loads page 1, and a load-more loads the page after pageIndex.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentRemRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	TalentRemRecordRefreshListener(TalentRemRecordActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	final TalentRemRecordActivity activity;
}
