/*
 * Routes pull-to-refresh gestures on the activity's list to taskPresenter.getTaskPeopleList,
 * reusing the entId, departNo and keyword that the activity currently holds.
 */
package com.master.vhunter.ui.auth;

import android.widget.ListView;

import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DepartSingleRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final DepartSingleActivity activity;

    DepartSingleRefreshListener(DepartSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Asks for pageIndex + 1 without changing pageIndex here; e.g. at page 2 it requests page
        // 3.
        activity.taskPresenter.getTaskPeopleList(activity.pageIndex + 1, activity.entId,
                activity.departNo, activity.keyword);
        Logger.warn("dev_log", "out onMore");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh re-requests the current pageIndex rather than a fixed first page.
        activity.taskPresenter.getTaskPeopleList(activity.pageIndex, activity.entId,
                activity.departNo, activity.keyword);
        Logger.warn("dev_log", "out onRefresh");
    }
}
