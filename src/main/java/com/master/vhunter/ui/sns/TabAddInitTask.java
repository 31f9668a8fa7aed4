/*
 * Calls enableControls on the TabAddActivity it was built with whenever it runs.
 */
package com.master.vhunter.ui.sns;

class TabAddInitTask implements Runnable {
    final TabAddActivity activity;

    TabAddInitTask(TabAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enableControls();
    }
}
