/*
 * Handles a tap on an unregistered contact's invite button. It asks the adapter to open the SMS
 * app addressed to the contact's `MPhone`, pre-filled with the invitation text resource.
 */
package com.master.vhunter.ui.contacts.adapter;

import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;

class InviteSmsListener implements View.OnClickListener {
    final InviteContactsAdapter adapter;
    private final Contacts_Result contact;

    InviteSmsListener(InviteContactsAdapter adapter, Contacts_Result contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        adapter.sendSms(contact.MPhone, adapter.activity.getString(R.string.jianjian_invitation_sms));
    }
}
