/*
 * Connects pull-to-refresh gestures on TalentFoundResultActivity's list to its loadPage. A
 * pull-down reloads page 1, and load-more asks for pageIndex + 1, the page after the last
 * confirmed response.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentFoundResultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    TalentFoundResultRefreshListener(TalentFoundResultActivity talentFoundResultActivity) {
        this.activity = talentFoundResultActivity;
    }

    final TalentFoundResultActivity activity;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

}
