/*
 * Background thread that waits 300 ms and then posts code 2, which ChattingHandler turns into
 * scrollToBottom on the UI thread; an interrupt skips the scroll.
 */
package com.master.vhunter.ui.chat;

class DelayedLoadThread extends Thread {
	final ChattingFragmentActivity activity;

	DelayedLoadThread(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// 延迟指定的停留时间后，执行滚动到底操作。
			sleep(300);
			activity.handler.sendEmptyMessage(2);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
