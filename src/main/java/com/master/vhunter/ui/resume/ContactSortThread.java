/*
 * When started, writes the given contact list to ContactsDb through saveAll on its own thread
 * instead of the caller's.
 */
package com.master.vhunter.ui.resume;

import com.master.vhunter.ui.contacts.db.ContactsDb;

import java.util.List;

class ContactSortThread extends Thread {
    final HRMsgEntrustResumeActivity owner;
    private final List contacts;

    ContactSortThread(HRMsgEntrustResumeActivity activity, List list)
    {
    	super();
        owner = activity;
        contacts = list;
    }

    @Override
    public void run()
    {
        ContactsDb.saveAll(contacts);
    }
}
