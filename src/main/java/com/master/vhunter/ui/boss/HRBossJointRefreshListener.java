/*
 * Maps a pull-down to HRBossJointFragment.loadPage(1) and a pull-up to loading the page after the
 * fragment's current pageIndex.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRBossJointRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRBossJointFragment hRBossJointFragment;

    HRBossJointRefreshListener(HRBossJointFragment hRBossJointFragment) {
        this.hRBossJointFragment = hRBossJointFragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is read from the fragment and not changed here. With pageIndex 5, this loads
        // page 6.
        this.hRBossJointFragment.loadPage(this.hRBossJointFragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRBossJointFragment.loadPage(1);
    }
}
