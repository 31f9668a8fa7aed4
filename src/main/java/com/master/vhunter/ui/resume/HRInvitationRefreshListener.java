/*
 * Requests the boss invitation list through the activity's presenter on pull-down or load-more.
 * The first argument is always -100.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRInvitationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRMyInvitationActivity owner;

    HRInvitationRefreshListener(HRMyInvitationActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// Asks for the page after pageIndex, so pageIndex 4 gives page 5.
    	owner.getPresenter().requestBossInvites(-100, owner.pageIndex+1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	// A full refresh restarts at page 1.
    	owner.getPresenter().requestBossInvites(-100,  1);
    }
}
