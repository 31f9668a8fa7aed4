/*
 * Pages the favourite-HR list: a pull-down calls the fragment's loadPage with 1, and load-more
 * calls it with pageIndex + 1, so with pageIndex at 2 page 3 is requested.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteHrRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TalentMyFavoriteHRFragment fragment;

    FavoriteHrRefreshListener(TalentMyFavoriteHRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }
}
