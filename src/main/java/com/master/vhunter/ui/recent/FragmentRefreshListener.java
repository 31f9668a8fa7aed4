/*
 * Wires the fragment's pull-to-refresh list: pulling down reloads messages and asks for
 * subscribers newer than the saved tick, whereas load-more simply finishes the refresh.
 */
package com.master.vhunter.ui.recent;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

class FragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RecentFragment fragment;

    FragmentRefreshListener(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // Only closes the refresh state so the indicator stops; no paging happens.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMessages(true);
        // Uses the user-scoped "Msg_LastTicks" preference, defaulting to "0" if it is absent.
        fragment.chatHistory.requestSubscriberList(PreferenceUtils.getPreferences().getString(UserSession.getUserId() + "Msg_LastTicks", "0"));
    }
}
