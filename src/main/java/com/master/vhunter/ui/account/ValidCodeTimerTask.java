/*
 * Timer task that posts each countdown tick for ValidCodeActivity to the UI thread as a
 * ValidCodeCountdownRunnable, since views may only be changed there.
 */
package com.master.vhunter.ui.account;

import java.util.TimerTask;

class ValidCodeTimerTask extends TimerTask
{
    final ValidCodeActivity owner;

    ValidCodeTimerTask(ValidCodeActivity activity)
    {
        super();
        this.owner = activity;
    }

    public void run()
    {
        this.owner.runOnUiThread(new ValidCodeCountdownRunnable(this));
    }
}
