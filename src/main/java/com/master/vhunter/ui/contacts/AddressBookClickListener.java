/*
 * Opens the phone address book from the contacts header row and chooses the screen by a per-user
 * preference flag.
 */
package com.master.vhunter.ui.contacts;

import android.content.Intent;
import android.view.View;

import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

class AddressBookClickListener implements View.OnClickListener {
    AddressBookClickListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The key joins "isContacts" with the user id, so each account keeps its own flag.
        // PhoneContactsActivity sets it true after a match. A missing key counts as false and
        // leads to OpenContactsActivity.
        if (PreferenceUtils.getPreferences().getBoolean("isContacts" + UserSession.getUserId(), false)) {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), PhoneContactsActivity.class));
        } else {
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), OpenContactsActivity.class));
        }
    }

    final ContactsFragment fragment;
}
