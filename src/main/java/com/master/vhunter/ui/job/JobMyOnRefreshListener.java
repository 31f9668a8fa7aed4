/*
 * Drives paged searches for the online-jobs fragment from pull gestures through its presenter and
 * params. Pull-down resets pageIndex to 1 before searching; pull-up requests pageIndex + 1 and
 * leaves pageIndex unchanged.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobMyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final JobMyOnListFragment fragment;

    JobMyOnRefreshListener(JobMyOnListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.searchJobPage(fragment.params, fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 1;
        fragment.presenter.searchJobPage(fragment.params, fragment.pageIndex);
    }
}
