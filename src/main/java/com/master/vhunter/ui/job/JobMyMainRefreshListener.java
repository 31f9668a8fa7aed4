/*
 * Sends pull gestures to the activity's presenter as paged searches with activity.params:
 * pull-down asks for page 1 and pull-up for pageIndex + 1, and neither changes pageIndex here.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobMyMainRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final JobMyMainActivity activity;

    JobMyMainRefreshListener(JobMyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        activity.getPresenter().searchJobPage(activity.params, activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getPresenter().searchJobPage(activity.params, 1);
    }

}
