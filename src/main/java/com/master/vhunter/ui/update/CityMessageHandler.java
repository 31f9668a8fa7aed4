/*
 * Takes a location result, passed as a TripleText in msg.obj, and shows its third text as the
 * current city name. It then stops location updates and stores that name in the app-wide myCity
 * field.
 */
package com.master.vhunter.ui.update;

import android.os.Handler;
import android.os.Message;

import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.location.LocationManager;
import com.master.vhunter.ui.holder.TripleText;

class CityMessageHandler extends Handler {
    final LocationCityMoreActivity activity;

    CityMessageHandler(LocationCityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TripleText location = (TripleText) msg.obj;
        activity.cityNameView.setText(location.thirdText);
        LocationManager.getInstance().stopLocation();
        VhunterApp.getApp(activity).myCity = location.thirdText;
    }
}
