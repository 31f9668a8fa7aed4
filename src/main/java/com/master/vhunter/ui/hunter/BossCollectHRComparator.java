/*
 * A raw Comparator that casts both arguments to Contacts_Result and orders them by calling
 * compareTo on the first entry's header with the second entry's header as argument.
 */
package com.master.vhunter.ui.hunter;

import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.Comparator;

class BossCollectHRComparator implements Comparator {

	public int compare(Object bean1, Object bean2) {
		// The casts are unchecked, so any element that is not a Contacts_Result throws
		// ClassCastException, and a null header on bean1 throws NullPointerException.
		return compareHeaders((Contacts_Result) bean1, (Contacts_Result) bean2);
	}

	public int compareHeaders(Contacts_Result bean1, Contacts_Result bean2) {
		return bean1.getHeader().compareTo(bean2.getHeader());
	}

	BossCollectHRComparator(BossCollectHRActivity activity) {
		this.activity = activity;
	}

	final BossCollectHRActivity activity;
}
