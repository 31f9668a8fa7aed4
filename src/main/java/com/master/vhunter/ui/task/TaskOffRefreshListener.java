/*
 * Maps the pull gestures of the TaskListOffFragment list to list requests with type "1". Refresh
 * asks for page 1, and load-more asks for the page after the fragment's pageIndex.
 */
package com.master.vhunter.ui.task;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskOffRefreshListener implements
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

    final TaskListOffFragment fragment;

    TaskOffRefreshListener(TaskListOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.getDataManager().getTaskList(fragment.pageIndex + 1, "1");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getDataManager().getTaskList(1, "1");
    }

}
