/*
 * Pull-to-refresh listener for the resume fragment's list: a pull-down loads page 1 and a
 * load-more gesture loads the page after pageIndex.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HrFoundResumeFragmentRefresher implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HRFoundResumeFragment fragment;

    HrFoundResumeFragmentRefresher(HRFoundResumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is read when the gesture fires, so a value of 2 loads page 3.
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }
}
