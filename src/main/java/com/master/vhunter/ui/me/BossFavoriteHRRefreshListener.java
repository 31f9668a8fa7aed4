/*
 * Pull-to-refresh listener for the favorite HR list: a pull-down reloads page 1, and a load-more
 * asks the fragment for the page after its current pageIndex.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossFavoriteHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BossFavoriteHRFragment fragment;

    BossFavoriteHRRefreshListener(BossFavoriteHRFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex holds the last page the fragment stored, so after page 2 this requests page 3.
        fragment.requestPage(fragment.pageIndex+1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestPage(1);
    }

}
