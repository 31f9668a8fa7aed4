/*
 * Maps the pull gestures of TaskListOnFragment to TaskApi requests with type "0". Refresh asks for
 * page 1 and load-more for pageIndex + 1, which onSuccess stores only when that page has tasks.
 */
package com.master.vhunter.ui.task;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TaskOnRefreshListener implements
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    final TaskListOnFragment fragment;

    TaskOnRefreshListener(TaskListOnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.getTaskPresenter().getTaskList(fragment.pageIndex + 1, "0");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getTaskPresenter().getTaskList(1, "0");
    }

}
