package com.master.vhunter.ui.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the big letter shown while the letter index is touched; the message content is ignored.
 */
class HideLetterHandler extends Handler {
    final LocationCityActivity activity;

    HideLetterHandler(LocationCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.letterHintText.setVisibility(View.GONE);
    }
}
