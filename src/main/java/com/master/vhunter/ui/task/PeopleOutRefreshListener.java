/*
 * Uses the same paging scheme as the joinable-people list, for PeopleOutFragment. Load-more asks
 * for pageIndex + 1 and refresh asks for page 1, each with the fragment's current taskId, search
 * type, people type and search key.
 */
package com.master.vhunter.ui.task;

import android.widget.ListView;

import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PeopleOutRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    final PeopleOutFragment fragment;

    PeopleOutRefreshListener(PeopleOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is only read here. The page number sent is one past it, and the filters are
        // taken at the moment of the gesture.
        fragment.getPresenter().getJoinableTaskPeople(fragment.pageIndex + 1, fragment.taskId, fragment.searchType, fragment.peopleType, fragment.searchKey);
        Logger.warn("devtag", "out onMore");
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Refresh requests page 1 again. Both callbacks log under "devtag".
        fragment.getPresenter().getJoinableTaskPeople(1, fragment.taskId, fragment.searchType, fragment.peopleType, fragment.searchKey);
        Logger.warn("devtag", "out onRefresh");
    }

}
