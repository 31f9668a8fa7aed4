/*
 * Connects pull-to-refresh on a ListView to HRMyFavoriteBossFragment: a refresh reloads page 1,
 * and a pull for more loads the next page.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteBossRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRMyFavoriteBossFragment fragment;

    FavoriteBossRefreshListener(HRMyFavoriteBossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // For example, pageIndex 2 asks for page 3.
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }
}
