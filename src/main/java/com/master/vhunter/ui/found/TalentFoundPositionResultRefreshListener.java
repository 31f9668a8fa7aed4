/*
 * Connects pull-to-refresh gestures on a ListView to TalentFoundPositionResultActivity. A
 * pull-down reloads page 1. Load-more asks for pageIndex + 1, read from the activity at the moment
 * of the gesture.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentFoundPositionResultRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    TalentFoundPositionResultRefreshListener(TalentFoundPositionResultActivity talentFoundPositionResultActivity) {
        this.activity = talentFoundPositionResultActivity;
    }

    final TalentFoundPositionResultActivity activity;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

}
