/*
 * On start(), hands the list given at construction to ContactsDb.saveAll on this separate thread;
 * run does nothing else.
 */
package com.master.vhunter.ui.hunter;

import com.master.vhunter.ui.contacts.db.ContactsDb;

import java.util.List;

class BossCollectHRSaveThread extends Thread {

	public void run() {
		ContactsDb.saveAll(list);
	}

	BossCollectHRSaveThread(BossCollectHRActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	final BossCollectHRActivity activity;
	private final List list;
}
