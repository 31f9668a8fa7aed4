/*
 * Timer callback that runs on the timer's background thread, so each tick only posts a
 * ThirdPhoneCountdownRunnable for the activity onto the UI thread.
 */
package com.master.vhunter.ui.account;

import java.util.TimerTask;

class ThirdPhoneCountdownTask extends TimerTask {

    final ThirdPhoneActivity activity;

    ThirdPhoneCountdownTask(ThirdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	activity.runOnUiThread(new ThirdPhoneCountdownRunnable(this));
    }

}
