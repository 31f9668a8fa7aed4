/*
 * Pull-to-refresh listener that passes list gestures to the activity's loadPage: a refresh always
 * loads page 1, and a load-more loads pageIndex + 1.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentCollectPositionRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final TalentCollectPositionActivity activity;

    TalentCollectPositionRefreshListener(TalentCollectPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // This relies on the activity keeping pageIndex at the last loaded page, so after page 2
        // it asks for page 3.
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }
}
