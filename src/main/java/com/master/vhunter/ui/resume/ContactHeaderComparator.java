/*
 * Orders Contacts_Result items by the natural String order of their getHeader() values, for
 * sorting calls that take a raw Comparator.
 */
package com.master.vhunter.ui.resume;

import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.Comparator;

class ContactHeaderComparator implements Comparator {
    final HRMsgEntrustResumeActivity owner;

    ContactHeaderComparator(HRMsgEntrustResumeActivity activity)
    {
    	super();
        owner = activity;
    }

    public int compareHeader(Contacts_Result h1, Contacts_Result h2)
    {
        return h1.getHeader().compareTo(h2.getHeader());
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // Both arguments must be Contacts_Result, or the casts throw ClassCastException.
        return compareHeader((Contacts_Result)obj, (Contacts_Result)obj1);
    }
}
