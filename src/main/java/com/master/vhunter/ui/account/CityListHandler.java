package com.master.vhunter.ui.account;

import android.os.Handler;
import android.os.Message;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.List;

/**
 * Fills the city picker once HotCityLoader has read the hot cities (msg.obj): the letter index,
 * the city list and the hot city grid.
 */
class CityListHandler extends Handler {
    final LocationCityActivity activity;

    CityListHandler(LocationCityActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.initGridAdapter();
        activity.initCityAdapter();
        activity.chineseListView.setAdapter(activity.cityAdapter);
        activity.englishListView.setAdapter(activity.gridAdapter);
        if (msg.obj != null) {
            activity.hotCityAdapter.setCities((List<BaseTextValueBean>) msg.obj);
        }
        activity.hotCityAdapter.notifyDataSetChanged();
    }
}
