/*
 * Links the pull-to-refresh list of ServiceListActivity to its paging. A refresh reloads page 1,
 * and a request for more loads the page after the activity's current pageIndex.
 */
package com.master.vhunter.ui.service;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ServiceListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ServiceListActivity activity;

    ServiceListRefreshListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // For example, when pageIndex is 3 this asks for page 4.
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }
}
