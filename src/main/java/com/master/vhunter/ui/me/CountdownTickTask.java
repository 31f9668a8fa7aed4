/*
 * Runs on the UI thread once per timer tick, posted by CountdownTimerTask. Each tick lowers the
 * activity's secondsLeft and shows the new count on the send button through the valid_send_time
 * format string. Once the count drops below zero, it cancels and clears the timer and task, resets
 * secondsLeft to totalSeconds, and restores the button's enabled state, text and background.
 */
package com.master.vhunter.ui.me;

import com.master.jian.R;

class CountdownTickTask implements Runnable {

    final CountdownTimerTask timerTask;

    CountdownTickTask(CountdownTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        // change button text 
        timerTask.activity.secondsLeft -= 1;
        String resText = timerTask.activity.getResources().getString(R.string.valid_send_time);
        String buttonText = String.format(resText, timerTask.activity.secondsLeft);
        timerTask.activity.sendButton.setText(buttonText);
        // reset button text
        if (timerTask.activity.secondsLeft < 0) {
            if (timerTask.activity.timer != null) {
                timerTask.activity.timer.cancel();
                timerTask.activity.timer = null;
            }
            if (timerTask.activity.countdownTask != null) {
                timerTask.activity.countdownTask.cancel();
                timerTask.activity.countdownTask = null;
            }
            
            timerTask.activity.secondsLeft = timerTask.activity.totalSeconds;
            
            timerTask.activity.sendButton.setEnabled(true);
            timerTask.activity.sendButton.setText(R.string.valid_send);
            timerTask.activity.sendButton.setBackgroundResource(R.drawable.comm_button_background);
        }
    }

}
