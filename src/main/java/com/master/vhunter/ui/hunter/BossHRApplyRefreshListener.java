/*
 * A pull-to-refresh listener for BossHRApplyFragment that calls presenter.fetchTogetherBoles with
 * first argument 0 and last argument "0". It asks for page 1 on refresh and pageIndex + 1 on
 * load-more.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossHRApplyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossHRApplyFragment fragment;

    BossHRApplyRefreshListener(BossHRApplyFragment fragment) {
        this.fragment = fragment;
    }

    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // This method leaves pageIndex as it is, and the fragment keeps its value.
        fragment.presenter.fetchTogetherBoles(0, fragment.pageIndex + 1, "0");
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.presenter.fetchTogetherBoles(0, 1, "0");
    }
}
