/*
 * Sends a contact request for the activity's searchText through the chat SDK, with a localized
 * reason string. It then hands the outcome to the UI thread as either a success runnable or a
 * failure runnable.
 */
package com.master.vhunter.ui.contacts;

import com.easemob.chat.EMContactManager;
import com.master.jian.R;

class AddContactRunnable implements Runnable {
    final AddFriends friendsActivity;

    AddContactRunnable(AddFriends friendsActivity) {
        this.friendsActivity = friendsActivity;
    }

    @Override
    public void run() {
        try {
            String s = friendsActivity.getResources().getString(R.string.Add_a_friend);
            EMContactManager.getInstance().addContact(friendsActivity.searchText, s);
            friendsActivity.runOnUiThread(new AddContactSuccessRunnable(this));
        } catch (Exception e) {
            friendsActivity.runOnUiThread(new AddContactFailureRunnable(this, e));
        }
    }
}
