/*
 * Pull-to-refresh handler for HRBossSeenMeFragment that only reloads from page 1.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRBossSeenMeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRBossSeenMeFragment hRBossSeenMeFragment;

    HRBossSeenMeRefreshListener(HRBossSeenMeFragment hRBossSeenMeFragment) {
        this.hRBossSeenMeFragment = hRBossSeenMeFragment;
    }

    /**
     * The body is empty, so a pull-up sends no request through this listener.
     */
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRBossSeenMeFragment.loadPage(1);
    }
}
