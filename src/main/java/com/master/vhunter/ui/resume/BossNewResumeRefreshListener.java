/*
 * Turns pull-to-refresh gestures on the fragment's list into presenter requests for resumes. The
 * fragment's position, state code and work-year range are read when each gesture happens.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossNewResumeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossNewResumeFragment owner;

    BossNewResumeRefreshListener(BossNewResumeFragment fragment)
    {
    	super();
        owner = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
        // Asks for the page after pageIndex; pageIndex itself is only read here, not advanced.
        owner.getResumePresenter().loadResumeListByStartWork(owner.positionId, null, owner.stateCode, owner.workYearRange, 
	        		owner.pageIndex + 1, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // A pull-down always restarts from page 1 with the same filters.
        owner.getResumePresenter().loadResumeListByStartWork(owner.positionId, null, owner.stateCode, owner.workYearRange, 1, false);
    }
}
