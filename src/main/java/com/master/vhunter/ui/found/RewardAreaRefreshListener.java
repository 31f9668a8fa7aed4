/*
 * Connects pull-to-refresh gestures on a ListView to RewardAreaActivity. A pull-down reloads page
 * 1. Load-more asks for pageIndex + 1, read from the activity at the time of the gesture.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RewardAreaRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    RewardAreaRefreshListener(RewardAreaActivity rewardAreaActivity) {
        this.activity = rewardAreaActivity;
    }

    final RewardAreaActivity activity;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

}
