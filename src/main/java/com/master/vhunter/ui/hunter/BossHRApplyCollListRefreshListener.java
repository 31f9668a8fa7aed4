/*
 * A pull-to-refresh listener that calls presenter.fetchTogetherBoles with first argument 0 and
 * last argument "0". A refresh asks for page 1 and a load-more asks for pageIndex + 1.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossHRApplyCollListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossHRApplyCollListActivity activity;

    BossHRApplyCollListRefreshListener(BossHRApplyCollListActivity activity) {
        this.activity = activity;
    }

    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is read but not changed here, so the next page number depends on the activity
        // updating it.
        activity.presenter.fetchTogetherBoles(0, activity.pageIndex + 1, "0");
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.presenter.fetchTogetherBoles(0, 1, "0");
    }
}
