/*
 * Forwards the fragment's pull-to-refresh gestures to loadPage, asking for page 1 on pull-down and
 * for the page after pageIndex on load-more.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRTalentFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRNewTalentEntrustFragment owner;

    HRTalentFragmentRefreshListener(HRNewTalentEntrustFragment fragment)
    {
    	super();
        owner = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// With pageIndex 3 this loads page 4; pageIndex is not updated here.
    	owner.loadPage(owner.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	owner.loadPage(1);
    }
}
