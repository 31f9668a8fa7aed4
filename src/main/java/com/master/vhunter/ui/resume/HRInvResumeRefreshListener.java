/*
 * Routes pull-to-refresh gestures to the fragment's loadPage: page 1 for a pull-down and pageIndex
 * + 1 for load-more.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRInvResumeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRInvResumeFragment owner;

    HRInvResumeRefreshListener(HRInvResumeFragment fragment)
    {
    	super();
        owner = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// pageIndex is read but not changed here.
    	owner.loadPage(owner.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	owner.loadPage(1);
    }
}
