package com.master.vhunter.ui.account;

import android.os.Handler;
import android.os.Message;

import com.master.vhunter.ui.holder.TripleText;
import com.master.vhunter.ui.location.LocationManager;

/**
 * Shows the located city (msg.obj, a TripleText whose third text is the city) in the picker's
 * location row, then stops locating.
 */
class LocationHandler extends Handler {
    final LocationCityActivity activity;

    LocationHandler(LocationCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.cityNameText.setText(((TripleText) msg.obj).thirdText);
        LocationManager.getInstance().stopLocation();
    }
}
