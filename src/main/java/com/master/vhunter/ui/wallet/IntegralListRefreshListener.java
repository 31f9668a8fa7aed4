/*
 * Pull-to-refresh callbacks for the IntegralListActivity list, and they reach data only through
 * the activity's presenter. A refresh reloads page 1, while a load-more asks for the page after
 * activity.pageIndex.
 */
package com.master.vhunter.ui.wallet;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final IntegralListActivity activity;

    IntegralListRefreshListener(IntegralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // The next page is computed when the call is made, so with pageIndex 2 this asks for page
        // 3.
        activity.getPresenter().requestIntegralList( activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Starts again from page 1.
        activity.getPresenter().requestIntegralList( 1);
    }
}
