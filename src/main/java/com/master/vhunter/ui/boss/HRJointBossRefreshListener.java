/*
 * Forwards pull-to-refresh gestures to HRJointBossActivity.loadPage. A pull-down reloads page 1
 * and a pull-up fetches the page after the activity's pageIndex.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRJointBossRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRJointBossActivity hRJointBossActivity;

    HRJointBossRefreshListener(HRJointBossActivity hRJointBossActivity) {
        this.hRJointBossActivity = hRJointBossActivity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // For example, pageIndex 2 requests page 3. This listener does not advance pageIndex.
        this.hRJointBossActivity.loadPage(this.hRJointBossActivity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRJointBossActivity.loadPage(1);
    }
}
