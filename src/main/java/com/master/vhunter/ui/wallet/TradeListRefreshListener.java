/*
 * Pull-to-refresh callbacks for the TradeListActivity list. These call the activity's WalletApi
 * directly, with null and 0 as the leading arguments. A refresh loads page 1, and a load-more
 * loads the page after activity.pageIndex.
 */
package com.master.vhunter.ui.wallet;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TradeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TradeListActivity activity;

    TradeListRefreshListener(TradeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // With pageIndex 5 this asks for page 6; the value is read fresh on each load-more.
        activity.getWalletApi().requestTradeList(null, 0, activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh always goes back to page 1.
        activity.getWalletApi().requestTradeList(null, 0, 1);
    }
}
