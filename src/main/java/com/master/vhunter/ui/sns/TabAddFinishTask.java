/*
 * Finishes the TabAddActivity it was built with whenever it is run.
 */
package com.master.vhunter.ui.sns;

class TabAddFinishTask implements Runnable {
    final TabAddActivity activity;

    TabAddFinishTask(TabAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
