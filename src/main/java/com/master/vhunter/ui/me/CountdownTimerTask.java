/*
 * Timer callback that runs on a timer thread and hands each tick to the activity's UI thread as a
 * CountdownTickTask, because that task changes views.
 */
package com.master.vhunter.ui.me;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

    final ModPwdValidateActivity activity;

    CountdownTimerTask(ModPwdValidateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTickTask(this));
    }

}
