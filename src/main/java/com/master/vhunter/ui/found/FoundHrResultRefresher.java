/*
 * Pull-to-refresh listener for the activity's list: a pull-down reloads page 1 and a load-more
 * gesture loads the next page.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FoundHrResultRefresher implements PullToRefreshBase.OnRefreshListener<ListView> {

    final FoundHrResultActivity activity;

    FoundHrResultRefresher(FoundHrResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // The next page is derived from the activity's current pageIndex, e.g. 4 gives page 5.
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.loadPage(1);
    }
}
