/*
 * Sends pull-to-refresh gestures to the activity's loadPage: page 1 when pulled down, pageIndex +
 * 1 when more is requested.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRTalentEntrustRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRNewTalentEntrustActivity owner;

    HRTalentEntrustRefreshListener(HRNewTalentEntrustActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// Only reads pageIndex; loadPage is handed the page to fetch.
    	owner.loadPage(owner.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	owner.loadPage(1);
    }
}
