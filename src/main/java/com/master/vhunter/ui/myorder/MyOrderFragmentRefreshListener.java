/*
 * Pull-to-refresh listener for MyOrderFragment: pulling down reloads page 1, and load-more asks
 * for the page after the fragment's current pageIndex.
 */
package com.master.vhunter.ui.myorder;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
* 刷新listener
*/
class MyOrderFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyOrderFragment fragment;

    MyOrderFragmentRefreshListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex is read at the moment of the gesture, so 3 requests page 4. This listener
        // never updates pageIndex itself.
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }
}
