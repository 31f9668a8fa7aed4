/*
 * Pull-to-refresh handler for the authorized-company list in BossHRJointBossActivity. A pull-down
 * asks the activity's request manager for page 1, and a pull-up asks for the page after the
 * activity's pageIndex; both requests use the activity's userId.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Like the other list listeners, refresh reloads page 1. The
 * constant "1" is passed on both paths.
 */
class BossHRJointBossRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossHRJointBossActivity bossHRJointBossActivity;

    BossHRJointBossRefreshListener(BossHRJointBossActivity bossHRJointBossActivity) {
        this.bossHRJointBossActivity = bossHRJointBossActivity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is only read here. With pageIndex 2, each pull-up asks for page 3 until the
        // activity changes the value.
        this.bossHRJointBossActivity.getRequestManager().fetchAuthCompanies(this.bossHRJointBossActivity.pageIndex + 1, this.bossHRJointBossActivity.userId, "1");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.bossHRJointBossActivity.getRequestManager().fetchAuthCompanies(1, this.bossHRJointBossActivity.userId, "1");
    }
}
