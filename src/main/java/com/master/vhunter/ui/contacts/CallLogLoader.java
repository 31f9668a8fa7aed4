/*
 * Collects phone contacts on `run()` and hands their numbers to the activity's helper in one
 * batch. A cursor from `PhoneContacts.queryPhones()` is read row by row: column 1 is the number
 * and column 0 is the name. Each usable number is normalised and appended, and its name goes into
 * the activity's `phoneNumbers` list. The joined buffer is then passed to
 * `contactsHelper.sendPhones`.
 */
package com.master.vhunter.ui.contacts;

import android.database.Cursor;
import android.text.TextUtils;

import com.master.vhunter.ui.contacts.phone.PhoneContacts;
import com.master.vhunter.util.ToastView;

class CallLogLoader implements Runnable {
    final PhoneContactsActivity activity;

    CallLogLoader(PhoneContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Numbers are joined with a comma after each one, trailing comma included, e.g.
            // "13800000000,13900000000,".
            StringBuffer mobileBuffer = new StringBuffer();
            Cursor cursor = PhoneContacts.queryPhones();
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    // Rows with a null or empty number are skipped entirely, so neither their name
                    // nor a number is recorded.
                    String number = cursor.getString(1);
                    if (!TextUtils.isEmpty(number)) {
                        String nickName = cursor.getString(0);
                        // `substring(3)` drops the first three characters, which removes the
                        // prefix only when "+86" starts the string. For example, "+86 138 0000
                        // 0000" becomes " 138 0000 0000", and the space removal below turns it
                        // into "13800000000".
                        if (number.contains("+86")) {
                            number = number.substring(3, number.length());
                        }
                        number = number.replace(" ", "");
                        activity.phoneNumbers.add(nickName);
                        mobileBuffer.append(number).append(",");
                    }
                }
                cursor.close();
            }
            // This runs even when the cursor is null, sending an empty buffer.
            activity.contactsHelper.sendPhones(mobileBuffer);
        } catch (Exception e) {
            ToastView.showToastShort("获取通讯录失败!");
        }
    }

}
