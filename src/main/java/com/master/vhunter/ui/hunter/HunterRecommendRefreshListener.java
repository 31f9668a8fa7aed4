/*
 * A pull-to-refresh listener that hands paging to HunterRecommendActivity.requestPage. A refresh
 * requests page 1, and a load-more requests the page after pageIndex.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HunterRecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	HunterRecommendRefreshListener(HunterRecommendActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is left unchanged here, so the activity's own value decides the next page.
        activity.requestPage(activity.pageIndex + 1);
    }

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestPage(1);
	}

	final HunterRecommendActivity activity;
}
