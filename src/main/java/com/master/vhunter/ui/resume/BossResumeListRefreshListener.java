/*
 * Maps pull-down and load-more gestures to presenter resume requests. The recommend job number,
 * state key and work experience key are taken from the activity at the moment of each gesture.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossResumeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossResumeListActivity owner;

    BossResumeListRefreshListener(BossResumeListActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView)
    {
        // The next page is one past pageIndex; null fills the second filter argument.
        owner.getResumePresenter().loadResumeListByStartWork(owner.recommendJobNo, null, owner.stateKey, owner.workExperienceKey, owner.pageIndex + 1, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Page 1 with the same filters gives a full refresh.
        owner.getResumePresenter().loadResumeListByStartWork(owner.recommendJobNo, null, owner.stateKey, owner.workExperienceKey, 1, false);
    }
}
