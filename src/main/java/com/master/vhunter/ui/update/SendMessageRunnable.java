/*
 * Sends a new empty Message to the activity's letterHandler each time it runs, so this work can be
 * posted or scheduled as a Runnable.
 */
package com.master.vhunter.ui.update;

import android.os.Message;

class SendMessageRunnable implements Runnable {
    final LocationCityMoreActivity activity;

    SendMessageRunnable(LocationCityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.letterHandler.sendMessage(new Message());
    }
}
