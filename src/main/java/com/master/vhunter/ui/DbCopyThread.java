package com.master.vhunter.ui;

import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.util.UserSession;

/**
 * Copies the shipped common database off the main thread (VhunterApp.checkCommDB), then loads the
 * network URLs from the copy, as the no-copy branch of checkCommDB does.
 */
class DbCopyThread extends Thread {
    final VhunterApp app;
    final int newDbVerCode;

    DbCopyThread(VhunterApp app, int newDbVerCode) {
        this.app = app;
        this.newDbVerCode = newDbVerCode;
    }

    @Override
    public void run() {
        // Locks on the shared ORM helper like DbUpdateThread, so the copy does not interleave with
        // a dictionary save.
        synchronized (CommOrmLiteHelper.getInstance(app)) {
            VhunterApp.copyDB(newDbVerCode);
            UserSession.getNetWorkUrl(app);
        }
    }
}
