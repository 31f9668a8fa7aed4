/*
 * Drives paged searches for the offline-jobs fragment from pull gestures through its jobPresenter
 * and params. Pull-down resets pageIndex to 1 before searching; pull-up requests pageIndex + 1 and
 * leaves pageIndex as it is.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobMyOffRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final JobMyOffListFragment fragment;

    JobMyOffRefreshListener(JobMyOffListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {

        fragment.jobPresenter.searchJobPage(fragment.params, fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 1;
        fragment.jobPresenter.searchJobPage(fragment.params, fragment.pageIndex);
    }
}
