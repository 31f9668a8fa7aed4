/*
 * Pages the collected-job list through the presenter's loadOrders: a pull-down always restarts at
 * page 1, and load-more requests pageIndex + 1, so with pageIndex at 2 it asks for page 3.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectJobRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollectJobFragment fragment;

    CollectJobRefreshListener(CollectJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.loadOrders(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.loadOrders(1);
    }
}
