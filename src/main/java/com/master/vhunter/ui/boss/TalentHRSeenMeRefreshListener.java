/*
 * Pull-to-refresh handler for TalentHRSeenMeFragment, which is the second page of
 * TalentWhoSeenMeActivity. It reloads page 1 on pull-down only.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentHRSeenMeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TalentHRSeenMeFragment talentHRSeenMeFragment;

    TalentHRSeenMeRefreshListener(TalentHRSeenMeFragment talentHRSeenMeFragment) {
        this.talentHRSeenMeFragment = talentHRSeenMeFragment;
    }

    /**
     * The body is empty, so a pull-up sends no request through this listener.
     */
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.talentHRSeenMeFragment.loadPage(1);
    }
}
