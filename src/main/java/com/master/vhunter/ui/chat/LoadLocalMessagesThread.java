/*
 * Background pager for older messages stored on the device, run by PullRefreshListener while
 * initialized is true. It reads up to 10 messages older than the adapter's first row: from the
 * single store when chatType is 1, and from the group store otherwise. All list work is left to
 * ChattingHandler codes 4 (refresh), 5 (select) and 1 (end refresh). Clearing initialized sends
 * later pulls to loadHistory, and code 6 starts that load at once.
 */
package com.master.vhunter.ui.chat;

import com.base.library.util.Logger;
import com.easemob.chat.EMMessage;

import java.util.List;

class LoadLocalMessagesThread extends Thread {
	final PullRefreshListener listener;

	LoadLocalMessagesThread(PullRefreshListener listener) {
		this.listener = listener;
	}

	public void run() {
		List<EMMessage> messages = null;

		try {
			Logger.warn("jiang", "本地数据");
			// 无消息记录，不执行本地加载
			if (listener.activity.adapter.getCount() != 0) {
				// 读取本地记录失败时，停止本地加载
				try {
					if (listener.activity.chatType == 1) {
						messages = listener.activity.conversation.loadMoreMsgFromDB(listener.activity.adapter.getMessage(0).getMsgId(), 10);

					} else {

						messages = listener.activity.conversation.loadMoreGroupMsgFromDB(listener.activity.adapter.getMessage(0).getMsgId(), 10);

					}
				} catch (Exception e) {
					// After a failed read, messages stays null, so nothing is posted and only the
					// flag is cleared.
					listener.activity.initialized = false;
				}

				if (messages != null) {
					if (messages.size() != 0) {
						// 有消息时刷新列表
						Logger.warn("jiang", "本地数据  有数据");
						listener.activity.handler.sendEmptyMessage(4);

						// 加载数量不足一页时，停止本地加载
						if (messages.size() != 10) {
							listener.activity.initialized = false;
						}

						sleep(300);
						// 定位至第一条加载的消息
						listener.activity.handler.obtainMessage(5, messages.size(), 0).sendToTarget();
						listener.activity.handler.sendEmptyMessage(1);
					} else {
						Logger.warn("jiang", "本地数据   无数据");
						listener.activity.initialized = false;
						listener.activity.handler.sendEmptyMessage(6);
					}
				}
			} else {
				listener.activity.initialized = false;
				listener.activity.handler.sendEmptyMessage(6);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();

		}
	}
}
