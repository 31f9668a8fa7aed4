/*
 * Pull-to-refresh listener for the poster list: pulling down reloads page 1, and loading more asks
 * for the page after the activity's pageIndex, which the activity moves only when a page returns
 * items.
 */
package com.master.vhunter.ui.poster;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PosterListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PosterManagerActivity activity;

    PosterListRefreshListener(PosterManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        activity.presenter.requestPosterList(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.presenter.requestPosterList(1);
    }


}
