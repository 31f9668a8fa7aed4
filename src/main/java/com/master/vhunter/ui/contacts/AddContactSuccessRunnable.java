/*
 * Runs on the UI thread after a successful add-contact call, closing the activity's progress
 * dialog and toasting a sent message.
 */
package com.master.vhunter.ui.contacts;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

class AddContactSuccessRunnable implements Runnable {

    final AddContactRunnable parent;

    AddContactSuccessRunnable(AddContactRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.friendsActivity.progressDialog.dismiss();
        ToastView.showToastLong(parent.friendsActivity.getResources().getString(R.string.send_successful));
    }
}
