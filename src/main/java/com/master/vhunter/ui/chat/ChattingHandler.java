package com.master.vhunter.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.base.library.util.Logger;

/**
 * Codes: 1 ends the pull-to-refresh, 2 scrolls to the bottom, 3 positions the list after history
 * loads, 4 refreshes the list after older local messages load, 5 selects the row in arg1, 6 loads
 * history. The delay and loading threads post these codes here rather than touching the list or
 * sending requests themselves.
 */
class ChattingHandler extends Handler {
	final ChattingFragmentActivity activity;

	ChattingHandler(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 延迟指定时间后执行滚动到底部操作
		case 2:
			activity.scrollToBottom();
			break;
		case 1:
			activity.listView.onRefreshComplete();
			Logger.warn("jiang", "本地数据 关闭");
			break;
		// 消息数不超过历史记录数时滚动到底部，否则定位到历史记录位置
		case 3:
			if (activity.adapter.getCount() <= activity.historyCount) {
				Logger.warn("jiang", "0的时候的  netCount==" + activity.historyCount);
				activity.scrollToBottom();
			} else {
				Logger.warn("jiang", "不是0的时候的  netCount==" + activity.historyCount);
				((ListView) activity.listView.getRefreshableView()).setSelection(activity.historyCount);
			}
			break;
		// 有消息时刷新列表
		case 4:
			activity.adapter.notifyDataSetChanged();
			break;
		// 定位至第一条加载的消息
		case 5:
			((ListView) activity.listView.getRefreshableView()).setSelection(msg.arg1);
			break;
		// 加载历史记录
		case 6:
			activity.loadHistory();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
