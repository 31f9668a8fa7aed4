/*
 * Loads evaluation pages for the fragment's resume through resumeService on pull-to-refresh
 * gestures. The fragment's pageParam is passed along with the page number.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EvaluateRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ResumeDetailsMyEvaluateFragment owner;

    EvaluateRefreshListener(ResumeDetailsMyEvaluateFragment fragment)
    {
    	super();
        owner = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
    	// The next page is pageIndex + 1, so pageIndex 2 requests page 3.
    	owner.resumeService.loadEvaluations(owner.getResumeId(), owner.pageParam, owner.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
    	// A pull-down always asks for page 1.
    	owner.resumeService.loadEvaluations(owner.getResumeId(), owner.pageParam, 1);
    }
}
