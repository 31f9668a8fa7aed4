/*
 * Connects pull gestures on the resume order list to the activity's presenter. Pulling down
 * reloads page 1, and pulling up requests the page after the activity's pageIndex, both using its
 * resumeTypeCode.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResumeListRefreshListener3 implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRResumeListOrderActivity activity;

    ResumeListRefreshListener3(HRResumeListOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> pullToRefreshBase) {
        // pageIndex is read when the gesture fires, so the same page is requested again unless the
        // activity advances it after each load.
        activity.getPresenter().loadResumeListSorted(activity.pageIndex + 1, false, -1, null, activity.resumeTypeCode);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.getPresenter().loadResumeListSorted(1, false, -1, null, activity.resumeTypeCode);
    }
}
