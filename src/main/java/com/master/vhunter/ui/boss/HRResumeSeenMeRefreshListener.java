/*
 * Pull-to-refresh handler for HRResumeSeenMeFragment. Only a pull-down does anything, and it
 * reloads page 1.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRResumeSeenMeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRResumeSeenMeFragment hRResumeSeenMeFragment;

    HRResumeSeenMeRefreshListener(HRResumeSeenMeFragment hRResumeSeenMeFragment) {
        this.hRResumeSeenMeFragment = hRResumeSeenMeFragment;
    }

    /**
     * The body is empty, so a pull-up sends no request through this listener.
     */
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRResumeSeenMeFragment.loadPage(1);
    }
}
