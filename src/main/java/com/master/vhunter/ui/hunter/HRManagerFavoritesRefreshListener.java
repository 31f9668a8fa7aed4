/*
 * A pull-to-refresh listener that hands paging to HRManagerFavoritesFragment.loadPage: page 1 on
 * refresh, and pageIndex + 1 on load-more.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRManagerFavoritesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    HRManagerFavoritesRefreshListener(HRManagerFavoritesFragment fragment) {
        this.fragment = fragment;
    }

    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is only read here, so with pageIndex at 4 a load-more asks for page 5.
        fragment.loadPage(fragment.pageIndex + 1);
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }

    final HRManagerFavoritesFragment fragment;
}
