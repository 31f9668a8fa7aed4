/*
 * Drives paging of the offline job list: both callbacks set the fragment's shared pageIndex and
 * ask its jobLoader for that page with the fragment's searchParams.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OfflineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final JobOfflineFragment fragment;

    OfflineRefreshListener(JobOfflineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is raised before the call, so after pages 1 and 2 a pull for more asks for 3;
        // the counter lives on the fragment and is shared with its other code.
        fragment.pageIndex++;
        fragment.jobLoader.searchJobs(fragment.searchParams, false, fragment.pageIndex);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh restarts at page 1 with the same searchParams.
        fragment.pageIndex = 1;
        fragment.jobLoader.searchJobs(fragment.searchParams, false, fragment.pageIndex);
    }
}
