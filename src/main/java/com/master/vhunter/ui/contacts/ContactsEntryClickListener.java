/*
 * Handles the button on OpenContactsActivity. Without stored user info it opens login tagged with
 * login_on_type "1". Otherwise it opens the phone contacts screen and closes the current one.
 */
package com.master.vhunter.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.util.UserSession;

class ContactsEntryClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!UserSession.hasUserInfo(activity)) {
            // The current activity stays open on this path; its ContactsReceiver checks for this
            // same "1" value.
            activity.startActivity(new Intent().putExtra(
                    "login_on_type",
                    "1")
                    .setClass(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity,
                    PhoneContactsActivity.class));
            activity.finish();
        }
    }

    ContactsEntryClickListener(OpenContactsActivity activity) {
        this.activity = activity;
    }

    final OpenContactsActivity activity;
}
