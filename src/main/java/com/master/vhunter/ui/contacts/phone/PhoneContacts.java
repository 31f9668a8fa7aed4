/*
 * Queries the device phone book through the application's ContentResolver, returning a cursor over
 * phone rows limited to the columns in PROJECTION.
 */
package com.master.vhunter.ui.contacts.phone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.master.vhunter.ui.VhunterApp;

public class PhoneContacts {
	/**
	 * Column order fixes the cursor indexes: 0 display name, 1 number, 2 photo id, 3 contact id.
	 */
	public static String[] PROJECTION = new String[] {
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,//display_name
		ContactsContract.CommonDataKinds.Phone.NUMBER,//data1 取手机号
		ContactsContract.CommonDataKinds.Phone.PHOTO_ID,//photo_id
		ContactsContract.CommonDataKinds.Phone.CONTACT_ID//contact_id
	};

	private static Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;	
	
	private static String sortOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " asc";
	
	
	private static Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
	
	/**
	 * 获取电话本
	 * @return
	 */
	public static Cursor queryPhones() {
		// No selection and no sort order are passed, so every phone row comes back in the
		// provider's default order; the caller must close the cursor.
		return getResolver().query(phoneUri, PROJECTION, null, null, null);
	}
	
	private static ContentResolver resolver;

	private static ContentResolver getResolver() {
		// The resolver is fetched once from the application instance and then cached statically.
		if(resolver ==null) {
			resolver = VhunterApp.getInstance().getContentResolver();
		}
		return resolver;
	}
}
