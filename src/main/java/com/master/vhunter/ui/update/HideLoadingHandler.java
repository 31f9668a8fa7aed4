/*
 * Sets the activity's showLetterView to GONE whenever any message arrives; the message's contents
 * are never read.
 */
package com.master.vhunter.ui.update;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideLoadingHandler extends Handler {
    final LocationCityMoreActivity activity;

    HideLoadingHandler(LocationCityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showLetterView.setVisibility(View.GONE);
    }
}
