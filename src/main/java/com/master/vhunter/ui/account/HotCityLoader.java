package com.master.vhunter.ui.account;

import android.os.Message;

import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;

/**
 * Reads the hot cities of the stored filter data off the main thread and hands them to the
 * picker's CityListHandler (null when no filter data is stored yet).
 */
class HotCityLoader implements Runnable {
    final LocationCityActivity activity;

    HotCityLoader(LocationCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MutlipeValueBean_Result filters = FilterDictionary.loadFilterBean(activity);
        Message msg = new Message();
        msg.obj = filters == null ? null : filters.HotCity;
        activity.cityHandler.sendMessage(msg);
    }
}
