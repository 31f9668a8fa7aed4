/*
 * Connects ResumeListFragment's pull-to-refresh list to its presenter, requesting unfiltered
 * resume pages with null for all three filter arguments.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResumeListRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ResumeListFragment owner;

    ResumeListRefreshListener2(ResumeListFragment fragment)
    {
    	super();
        owner = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
        // pageIndex holds the last page that returned data, so this fetches the following one.
        owner.getPresenter().loadResumeListByStatus(owner.pageIndex + 1, false, null, null, null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	owner.getPresenter().loadResumeListByStatus(1, false, null, null, null);
    }
}
