/*
 * Runs on the UI thread after a failed add-contact call. It closes the progress dialog held by
 * AddContactRunnable's activity and toasts the failure text followed by the exception's message.
 */
package com.master.vhunter.ui.contacts;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

class AddContactFailureRunnable implements Runnable {

    final AddContactRunnable parent;

    AddContactFailureRunnable(AddContactRunnable parent, Exception cause) {
        this.parent = parent;
        // The cause is kept only so run can read its message. StringBuilder appends a null message
        // as the text null.
        exception = cause;
    }

    @Override
    public void run() {
        parent.friendsActivity.progressDialog.dismiss();
        String failureText = parent.friendsActivity.getResources().getString(R.string.Request_add_buddy_failure);
        ToastView.showToastLong((new StringBuilder(String.valueOf(failureText))).append(exception.getMessage()).toString());
    }

    private final Exception exception;
}
