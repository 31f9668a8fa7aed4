/*
 * A pull-to-refresh listener that hands paging to SeniorPeopleListActivity.loadPage. A refresh
 * loads page 1, and a load-more loads the page after pageIndex.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SeniorPeopleListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    SeniorPeopleListRefreshListener(SeniorPeopleListActivity activity) {
        this.activity = activity;
    }

    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is only read here, so the activity must advance it for load-more to move
        // forward.
        activity.loadPage(activity.pageIndex + 1);
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

    final SeniorPeopleListActivity activity;
}
