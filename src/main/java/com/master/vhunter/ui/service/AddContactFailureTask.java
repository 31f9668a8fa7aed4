/*
 * Runs on the UI thread after AddContactTask's contact request fails: it closes the activity's
 * progress dialog and shows a long toast with the failure text followed by the exception message.
 */
package com.master.vhunter.ui.service;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

class AddContactFailureTask implements Runnable {

    final AddContactTask task;
    private final Exception exception;

    AddContactFailureTask(AddContactTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        String message = task.activity.getResources().getString(R.string.Request_add_buddy_failure);
        // If getMessage returns null, string concatenation appends the literal text null.
        ToastView.showToastLong(message + exception.getMessage());
    }
}
