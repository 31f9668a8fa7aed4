/*
 * Feeds pull-to-refresh gestures into year-range resume queries. Each passes the activity's job
 * id, state code and minimum and maximum work years, plus a fixed "2" second argument.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossReceiveRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossReceiveResumeActivity owner;

    BossReceiveRefreshListener(BossReceiveResumeActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// Requests pageIndex + 1; the owner's pageIndex is read, not changed, here.
    	owner.getResumePresenter().loadResumeListByYearRange(owner.recommendJobId,"2",owner.stateCode,owner.minWorkYears,owner.maxWorkYears, owner.pageIndex + 1, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	// Reloads from page 1 with identical filters.
    	owner.getResumePresenter().loadResumeListByYearRange(owner.recommendJobId,"2",owner.stateCode,owner.minWorkYears,owner.maxWorkYears, 1, false);
    }
}
