/*
 * Pull-down handler for the official chat list: it sets scrollLocked before calling loadMessages,
 * so the flag is already set while those messages load.
 */
package com.master.vhunter.ui.chat;

import com.master.vhunter.view.CommListView;

class HeadRefreshListener implements CommListView.OnHeadRefreshListener {
	final OfficialChatActivity activity;

	HeadRefreshListener(OfficialChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnHeadRefresh() {
		activity.scrollLocked = true;
		activity.loadMessages();
	}
}
