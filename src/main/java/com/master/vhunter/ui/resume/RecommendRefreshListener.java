/*
 * Pull-to-refresh callbacks for RecommendResumeFragment that reload its filtered resume list with
 * the fragment's current positionId, sortOrder and progressStateKey.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RecommendResumeFragment fragment;

    RecommendRefreshListener(RecommendResumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Requests the page after the last loaded one. pageIndex itself changes only when
        // onSuccess reads PageIndex back from the request params.
        fragment.getPresenter().loadResumeListFiltered(fragment.positionId, fragment.sortOrder, null,
            fragment.progressStateKey, fragment.pageIndex + 1, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1, and that makes onSuccess replace the adapter's
        // contents instead of appending to them.
        fragment.getPresenter().loadResumeListFiltered(fragment.positionId, fragment.sortOrder, null,
            fragment.progressStateKey, 1, false);
    }
}
