/*
 * Static helpers that read and write contact entries through the shared OrmLite contacts DAO.
 * saveAll clears the table and inserts each entry through saveContact, while queryAll returns the
 * stored rows.
 */
package com.master.vhunter.ui.contacts.db;

import com.base.library.util.CollectionUtil;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContactsDb {
    private static final String TAG = ContactsDb.class.getSimpleName();
 
    public static List<Contacts_Result> queryAll() {
    	List<Contacts_Result> contacts = null;
        try {
        	contacts = OrmLiteHelper.getInstance().getContactsDao().queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	// A failed query leaves the list null, so callers get an empty list instead of null.
        	if (contacts == null){
        		contacts = new ArrayList<Contacts_Result>();
        	}
        }
        return contacts;
    }

    public static void saveContact(Contacts_Result contact){
        try {
            // Null entries are skipped; an insert that throws SQLException is printed and the loop
            // in saveAll goes on with the next entry.
            if (contact != null) {
            	OrmLiteHelper.getInstance().getContactsDao().create(contact);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public static void saveAll(List<Contacts_Result> contactList) {
        // An empty list returns before the clear, so the stored rows are kept rather than wiped.
        if (CollectionUtil.isListEmpty(contactList))return;

        // Replaces the whole table (the user's database holds it); any rows that then fail to
        // insert are lost, leaving a partial table.
        OrmLiteHelper.clearTable(Contacts_Result.class);

        for (Contacts_Result contact : contactList) {
        	saveContact(contact);
        }
    }
}
