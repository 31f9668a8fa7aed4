/*
 * Pull-to-refresh handler for TalentBossSeenMeFragment, which is the first page of
 * TalentWhoSeenMeActivity. It reloads page 1 on pull-down and ignores pull-up.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentBossSeenMeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TalentBossSeenMeFragment talentBossSeenMeFragment;

    TalentBossSeenMeRefreshListener(TalentBossSeenMeFragment talentBossSeenMeFragment) {
        this.talentBossSeenMeFragment = talentBossSeenMeFragment;
    }

    /**
     * There is no paging: a pull-up sends no request through this listener.
     */
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.talentBossSeenMeFragment.loadPage(1);
    }
}
