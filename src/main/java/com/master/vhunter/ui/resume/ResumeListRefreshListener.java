/*
 * Pull-to-refresh callbacks for ResumeAllFragmentActivity.ResumeListFragment. When the host
 * activity's resumeTab is 325, the sorted and filtered request is used with the fragment's
 * sortType, positionId and feedbackType; otherwise the plain paged list is requested. Both
 * callbacks choose the branch the same way.
 */
package com.master.vhunter.ui.resume;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResumeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ResumeAllFragmentActivity.ResumeListFragment holder;

    ResumeListRefreshListener(ResumeAllFragmentActivity.ResumeListFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {

        // Load-more asks for the page after holder.pageIndex, in whichever request form the tab
        // uses.
        if (holder.activity.resumeTab == 325) {
            holder
                .getPresenter()
                .loadResumeListSorted(holder.pageIndex + 1, false, holder.sortType,
                    holder.positionId, holder.feedbackType);

        } else {

            holder.getPresenter().loadResumeList(holder.pageIndex + 1, false);
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1.
        if (holder.activity.resumeTab == 325) {
            holder.getPresenter().loadResumeListSorted(1, false, holder.sortType,
                    holder.positionId, holder.feedbackType);
        } else {
            holder.getPresenter().loadResumeList(1, false);
        }
    }
}
