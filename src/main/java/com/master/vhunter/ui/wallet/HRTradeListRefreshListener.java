/*
 * Pull-to-refresh callbacks for the HRTradeListActivity trade list. Both callbacks ask the
 * activity's presenter for trade data with the same null and 0 leading arguments. A refresh asks
 * for page 1, and a load-more asks for the page after activity.pageIndex.
 */
package com.master.vhunter.ui.wallet;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRTradeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HRTradeListActivity activity;

    HRTradeListRefreshListener(HRTradeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Reads pageIndex at the moment of the call, so if pageIndex is 3 this asks for page 4.
        activity.getPresenter().requestTradeList(null, 0, activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Always restarts at page 1, whatever page is currently loaded.
        activity.getPresenter().requestTradeList(null, 0, 1);
    }
}
