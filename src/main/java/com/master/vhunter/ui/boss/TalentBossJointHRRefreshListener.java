/*
 * Forwards pull gestures on TalentBossJointHRActivity's list to its loadPage method: page 1 on
 * pull-down, and the page after the activity's pageIndex on pull-up.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentBossJointHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TalentBossJointHRActivity talentBossJointHRActivity;

    TalentBossJointHRRefreshListener(TalentBossJointHRActivity talentBossJointHRActivity) {
        this.talentBossJointHRActivity = talentBossJointHRActivity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Only reads pageIndex. With pageIndex 3 this requests page 4, and the value stays 3
        // unless the activity updates it.
        this.talentBossJointHRActivity.loadPage(this.talentBossJointHRActivity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.talentBossJointHRActivity.loadPage(1);
    }
}
