/*
 * Turns pull-to-refresh gestures on this list into HRBossCollectFragment.loadPage calls: page 1 on
 * pull-down and pageIndex + 1 on pull-up.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRBossCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRBossCollectFragment hRBossCollectFragment;

    HRBossCollectRefreshListener(HRBossCollectFragment hRBossCollectFragment) {
        this.hRBossCollectFragment = hRBossCollectFragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // This listener does not update pageIndex, so with pageIndex 1 every pull-up asks for page
        // 2 until the fragment changes the value.
        this.hRBossCollectFragment.loadPage(this.hRBossCollectFragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRBossCollectFragment.loadPage(1);
    }
}
