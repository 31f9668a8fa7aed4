/*
 * Runnable that closes a dialog if it is showing and then finishes the activity; ChatHelper posts
 * it to the UI thread.
 */
package com.master.vhunter.chat;

import android.app.Activity;

import com.base.library.util.Logger;
import com.base.library.view.ProDialog;

class DismissDialogTask implements Runnable {
	
	private final Activity	activity;
	
	private final ProDialog	dialog;
	
	DismissDialogTask(ProDialog dialog, Activity activity) {
		super();
		this.dialog = dialog;
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A null or already hidden dialog is skipped, but the activity is finished in every case.
		if ((dialog != null) && dialog.isShowing()) {
			dialog.cancel();
		}
		Logger.info("lina", "打开主窗口,或者完善=====================");
		activity.finish();
		
	}
}
