/*
 * A preference-backed account store that asks for a database reset on logout. Its clearDatabase
 * method gets the OrmLiteHelper instance and then releases it.
 */
package com.master.vhunter.chat.notify;

import android.content.Context;

import com.master.vhunter.db.OrmLiteHelper;

public class OrmAccountStore extends PreferenceAccountStore {
    public OrmAccountStore(Context context) {
        super(context);
    }

    @Override
    public boolean shouldResetDbOnLogout() {
        return true;
    }

    public void clearDatabase() {
        OrmLiteHelper.getInstance();
        OrmLiteHelper.release();
    }
}
