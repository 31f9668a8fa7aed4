/*
 * Pages the activity's collected-position list: a pull-down calls loadPage with 1, and load-more
 * calls it with pageIndex + 1, so with pageIndex at 2 page 3 is requested.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HrCollectPositionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRCollectPositionActivity activity;

    HrCollectPositionRefreshListener(HRCollectPositionActivity activity) {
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
