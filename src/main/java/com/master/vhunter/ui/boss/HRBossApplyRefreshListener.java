/*
 * Forwards pull-to-refresh gestures to HRBossApplyFragment.loadPage. A pull-down reloads page 1
 * and a pull-up loads the page after the fragment's pageIndex.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRBossApplyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRBossApplyFragment hRBossApplyFragment;

    HRBossApplyRefreshListener(HRBossApplyFragment hRBossApplyFragment) {
        this.hRBossApplyFragment = hRBossApplyFragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // The fragment's pageIndex is read but never written here. For example, pageIndex 3
        // requests page 4.
        this.hRBossApplyFragment.loadPage(this.hRBossApplyFragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRBossApplyFragment.loadPage(1);
    }
}
