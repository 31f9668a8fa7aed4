/*
 * A pull-to-refresh listener for HRManagerCollFragment that calls fetchTogetherBoles with first
 * argument 1 and last argument "0". It asks for page 1 on refresh and pageIndex + 1 on load-more.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRManagerCollRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    HRManagerCollRefreshListener(HRManagerCollFragment fragment) {
        this.fragment = fragment;
    }

    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // The presenter is fetched through getPresenter() on every pull rather than stored in this
        // listener.
        fragment.getPresenter().fetchTogetherBoles(1, fragment.pageIndex + 1, "0");
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getPresenter().fetchTogetherBoles(1, 1, "0");
    }

    final HRManagerCollFragment fragment;
}
