/*
 * Sends pull-to-refresh gestures on the joinable-people list to the fragment's presenter. Each
 * request carries the fragment's current taskId, search type, people type and search key.
 */
package com.master.vhunter.ui.task;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PeopleInRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

    final PeopleInFragment fragment;

    PeopleInRefreshListener(PeopleInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after pageIndex. The filters are read at call time, so a changed
        // search key also applies to the next page.
        fragment.getPresenter().getJoinableTaskPeople(fragment.pageIndex + 1, fragment.taskId, fragment.searchType, fragment.peopleType, fragment.searchKey);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh requests page 1 again with the same filters.
        fragment.getPresenter().getJoinableTaskPeople(1, fragment.taskId, fragment.searchType, fragment.peopleType, fragment.searchKey);
    }
}
