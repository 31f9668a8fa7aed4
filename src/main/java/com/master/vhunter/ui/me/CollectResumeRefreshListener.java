/*
 * Pages the collected-resume list through loadCollectedResumes: a pull-down reloads page 1 and
 * load-more requests pageIndex + 1. Refresh reads the fragment's presenter field directly, while
 * load-more goes through getPresenter().
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听器
 */
class CollectResumeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollectResumeFragment fragment;

    CollectResumeRefreshListener(CollectResumeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 更多
     */
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.getPresenter().loadCollectedResumes(fragment.pageIndex + 1);
    }

    /**
     * 刷新
     *
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.loadCollectedResumes(1);
    }
}
