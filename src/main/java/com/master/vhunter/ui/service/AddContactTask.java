/*
 * Sends a contact request with a greeting through the Easemob contact manager, then posts
 * AddContactSuccessTask or AddContactFailureTask to the activity's UI thread to report the
 * outcome.
 */
package com.master.vhunter.ui.service;

import com.easemob.chat.EMContactManager;
import com.master.jian.R;

class AddContactTask implements Runnable {

    private final String phone;
    final ServiceSeeActivity activity;

    AddContactTask(ServiceSeeActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            String greeting = activity.getResources().getString(R.string.Add_a_friend);
            EMContactManager.getInstance().addContact(phone, greeting);
            // The result is posted with runOnUiThread because run executes on the worker thread
            // that addContact starts, where views and dialogs must not be touched.
            activity.runOnUiThread(new AddContactSuccessTask(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new AddContactFailureTask(this, e));
        }
    }
}
