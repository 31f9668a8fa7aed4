/*
 * Orders contacts for ContactsFragment by header string using String.compareTo, which compares
 * UTF-16 code units, so "#" (35) sorts before "A" (65).
 */
package com.master.vhunter.ui.contacts;

import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.Comparator;

class ContactListComparator implements Comparator {
    ContactListComparator(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    public int compareByHeader(Contacts_Result contact, Contacts_Result another) {
        String s1 = contact.getHeader();
        String s2 = another.getHeader();
        return s1.compareTo(s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so any element that isn't a Contacts_Result throws
        // ClassCastException here.
        return compareByHeader((Contacts_Result) o1,
                (Contacts_Result) o2);
    }

    final ContactsFragment fragment;
}
