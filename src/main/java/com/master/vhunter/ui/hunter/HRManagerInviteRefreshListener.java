/*
 * A pull-to-refresh listener where refresh calls the presenter's requestRelation(6, -100) and
 * load-more does nothing, so only a refresh sends a request.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRManagerInviteRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    HRManagerInviteRefreshListener(HRManagerInviteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so a load-more sends no request and does not complete the refresh indicator.
     */
    public void onMore(PullToRefreshBase<ListView> refreshView) {
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getPresenter().requestRelation(6, -100);
    }

    final HRManagerInviteFragment fragment;
}
