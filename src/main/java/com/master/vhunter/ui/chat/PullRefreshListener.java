/*
 * Pull-to-refresh handler of the chat list. The first pull turns off autoLoadEnabled and removes
 * the paging header view, which happens only once. While initialized is true, it pages local
 * messages on a LoadLocalMessagesThread; when false, it calls loadHistory directly. Pulling for
 * more only logs.
 */
package com.master.vhunter.ui.chat;

import android.widget.ListView;

import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ChattingFragmentActivity activity;

	PullRefreshListener(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.info("jiang", "刷新");

		if (activity.autoLoadEnabled) {
			activity.autoLoadEnabled = false;
			// 移除分页加载的头部
			((ListView) activity.listView.getRefreshableView()).removeHeaderView(activity.headerView);
		}

		if (activity.initialized) {
			// 开始本地加载线程
			Thread load = new LoadLocalMessagesThread(this);
			load.start();
		}

		if (!activity.initialized) {
			// 加载历史记录
			activity.loadHistory();
		}
	}

	@Override
	public void onMore(PullToRefreshBase<ListView> refreshView) {
		Logger.warn("jiang", "更多");
	}
}
