/*
 * Reloads the managed resume list through the activity's presenter on pull gestures. It filters by
 * the activity's current workStatus and positionId, and the fourth argument is always null.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResumeManagerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRResumeListManagerActivity owner;

    ResumeManagerRefreshListener(HRResumeListManagerActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// Load-more asks for pageIndex + 1, so page 1 becomes 2.
    	owner.getResumePresenter().loadResumeListByStatus(owner.pageIndex+1, false, 
        		owner.workStatus, null, owner.positionId);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	// A refresh restarts at page 1 with the same filters.
    	owner.getResumePresenter().loadResumeListByStatus(1, false, 
        		owner.workStatus, null, owner.positionId);
    }
}
