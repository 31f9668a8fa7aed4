/*
 * Saves the filter dictionary held by the service on a background thread, then stores its data
 * version. Nothing happens when the service holds no result.
 */
package com.master.vhunter.ui.update;

import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.PreferenceUtils;

class DbUpdateThread extends Thread {
    final UpdateDBService service;

    DbUpdateThread(UpdateDBService updateDBService) {
        this.service = updateDBService;
    }

    @Override
    public void run() {

        if (service.dbResult != null) {
            // Synchronizes on the shared ORM helper instance so the save is serialized with any
            // other code that locks the same object.
            synchronized (CommOrmLiteHelper.getInstance(service)) {
                FilterDictionary.saveFilterBean(service, service.dbResult);
            }

            if (service.newVersion != null)
                PreferenceUtils.getPreferences().edit().putInt("comm_db_ver_code", service.newVersion.DataVersion).commit();
        }

    }
}
