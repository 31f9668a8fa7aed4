/*
 * Switches the people detail pager to page index 1 whenever any message arrives; the message's
 * contents are not read.
 */
package com.master.vhunter.ui.task;

import android.os.Handler;
import android.os.Message;

class PeopleDetailsHandler extends Handler {
    final PeopleDetailsActivity activity;

    PeopleDetailsHandler(PeopleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.pageView.mVpager.setCurrentItem(1);
    }
}
