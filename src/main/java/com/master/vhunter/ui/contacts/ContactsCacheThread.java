/*
 * Writes a contacts list to ContactsDb on its own thread, keeping the save off the caller's
 * thread. The list it gets is the one updateContactList has already sorted.
 */
package com.master.vhunter.ui.contacts;

import com.master.vhunter.ui.contacts.db.ContactsDb;

import java.util.List;

class ContactsCacheThread extends Thread {

    @Override
    public void run() {
        ContactsDb.saveAll(contacts);
    }

    ContactsCacheThread(ContactsFragment fragment, List contactList) {
        super();
        this.fragment = fragment;
        contacts = contactList;
    }

    final ContactsFragment fragment;
    private final List contacts;
}
