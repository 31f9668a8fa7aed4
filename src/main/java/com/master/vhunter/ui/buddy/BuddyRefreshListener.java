/*
 * Forwards the list's pull gestures to BuddyManagerActivity's loader by reading its
 * package-private fields: a refresh reloads page 1 and load-more asks for the following page.
 */
package com.master.vhunter.ui.buddy;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BuddyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BuddyManagerActivity activity;

    BuddyRefreshListener(BuddyManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // With pageIndex 2 this requests page 3; pageIndex only moves once that page returns rows.
        activity.loader.loadRecommends(true, activity.pageIndex +1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loader.loadRecommends(true, 1);
    }
}
