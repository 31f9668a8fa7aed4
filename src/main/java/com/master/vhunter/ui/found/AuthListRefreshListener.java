/*
 * Connects pull-to-refresh gestures on a ListView to AuthListActivity. A pull-down reloads page 1.
 * A load-more request asks for the page after the activity's current pageIndex, so page 2 is
 * followed by page 3.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AuthListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    AuthListRefreshListener(AuthListActivity authListActivity) {
        this.activity = authListActivity;
    }

    final AuthListActivity activity;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

}
