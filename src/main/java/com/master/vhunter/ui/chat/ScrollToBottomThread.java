/*
 * Waits 50 ms, then posts code 3. With 8 rows and historyCount 10, the list scrolls to the bottom;
 * with 25 rows, row 10 is selected.
 */
package com.master.vhunter.ui.chat;

class ScrollToBottomThread extends Thread {
	final ChattingFragmentActivity activity;

	ScrollToBottomThread(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// 延迟指定的停留时间后，通知界面定位消息列表
			sleep(50);
			activity.handler.sendEmptyMessage(3);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}
}
