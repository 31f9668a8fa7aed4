/*
 * Runs on the UI thread after AddContactTask's contact request succeeds, closing the progress
 * dialog that ServiceSeeActivity.addContact opened and showing a long success toast.
 */
package com.master.vhunter.ui.service;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

class AddContactSuccessTask implements Runnable {

    final AddContactTask task;

    AddContactSuccessTask(AddContactTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        String message = task.activity.getResources().getString(R.string.send_successful);
        ToastView.showToastLong(message);
    }
}
