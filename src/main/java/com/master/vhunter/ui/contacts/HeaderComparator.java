/*
 * Orders `Contacts_Result` items by their header string, using `String.compareTo`. The order is
 * case-sensitive and lexicographic, so sorting with it groups contacts under the same header
 * together.
 */
package com.master.vhunter.ui.contacts;

import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.Comparator;

class HeaderComparator implements Comparator {
    final PhoneContactsActivity activity;

    HeaderComparator(PhoneContactsActivity activity) {
        this.activity = activity;
    }

    public int compareHeaders(Contacts_Result o1, Contacts_Result o2) {
        // Both headers must be non-null, or `compareTo` throws.
        return o1.getHeader().compareTo(o2.getHeader());
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The raw `Comparator` receives `Object`s, so every element compared must be a
        // `Contacts_Result`, or the cast throws.
        return compareHeaders((Contacts_Result) o1, (Contacts_Result) o2);

    }
}
