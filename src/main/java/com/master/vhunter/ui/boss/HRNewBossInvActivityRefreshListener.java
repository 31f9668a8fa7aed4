/*
 * Connects the pull-to-refresh list of HRNewBossInvActivity to its loadPage method. A pull-down
 * restarts at page 1 and a pull-up requests pageIndex + 1.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRNewBossInvActivityRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRNewBossInvActivity hRNewBossInvActivity;

    HRNewBossInvActivityRefreshListener(HRNewBossInvActivity hRNewBossInvActivity) {
        this.hRNewBossInvActivity = hRNewBossInvActivity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Reads the activity's pageIndex without changing it. With pageIndex 4, this asks for page
        // 5.
        this.hRNewBossInvActivity.loadPage(this.hRNewBossInvActivity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRNewBossInvActivity.loadPage(1);
    }
}
