/*
 * Pull-to-refresh listener for MyOrderActivity: pulling down reloads page 1, and load-more asks
 * for the page after the activity's current pageIndex.
 */
package com.master.vhunter.ui.myorder;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
* 刷新listener
*/
class MyOrderActivityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyOrderActivity activity;

    MyOrderActivityRefreshListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is read at the moment of the gesture, so 3 requests page 4. This listener
        // never updates pageIndex itself.
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }
}
