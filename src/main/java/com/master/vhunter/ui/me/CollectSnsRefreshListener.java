/*
 * Pages the collected social-post list through the presenter's loadSnsList: a pull-down always
 * restarts at page 1, and load-more asks for the page after the one the fragment last recorded.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听器
 */
class CollectSnsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollectSnsFragment fragment;

    CollectSnsRefreshListener(CollectSnsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 更多
     *
     * @param refreshView
     */
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // The next page is computed when the gesture fires, so with pageIndex at 2 this requests
        // page 3.
        fragment.getPresenter().loadSnsList(fragment.pageIndex + 1);
    }

    /**
     * 刷新
     *
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getPresenter().loadSnsList(1);
    }
}
