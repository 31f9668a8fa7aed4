/*
 * Prepares LocationCityMoreActivity once its city data is ready. It builds and attaches the city
 * and letter-index adapters, loads the hot-city list, and then restores any earlier selection from
 * the activity's code and text fields.
 */
package com.master.vhunter.ui.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.dict.FilterDictionary;

class CityDataHandler extends Handler {
    final LocationCityMoreActivity activity;

    CityDataHandler(LocationCityMoreActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.initLetterAdapter();
        activity.initCityAdapter();
        // 初始化城市列表
        activity.chineseListView.setAdapter(activity.cityAdapter);
        // 初始化字母索引
        activity.englishListView.setAdapter(activity.letterAdapter);

        // A null filter bean leaves the hot-city adapter's list unchanged, but the adapter is
        // still notified below.
        if (FilterDictionary.loadFilterBean(activity) != null) {
            activity.hotCityAdapter.setCities(FilterDictionary.loadFilterBean(activity).HotCity);
        }
        activity.hotCityAdapter.notifyDataSetChanged();
        // With no saved code there is nothing to restore.
        if (TextUtils.isEmpty(activity.code)) {
            return;
        }
        // Keys are split on '|' and display names on ','; the i-th key pairs with the i-th name.
        // For example, code "a|b" and text "A,B" give the items (a, A) and (b, B).
        String[] keys = activity.code.split("\\|");
        String[] names = activity.text.split(",");
        for (int i = 0; i < keys.length; i++) {
            BaseTextValueBean citem = new BaseTextValueBean();
            citem.Value = names[i];
            citem.Key = keys[i];
            // With a limit above one, each city goes through onCitySelected. Otherwise the list is
            // reset to just this city, so when there are several keys the last one is kept.
            if (activity.maxNum > 1) {
                activity.onCitySelected(citem);
            } else {
                activity.selectedList.clear();
                activity.selectedList.add(citem);
                activity.refreshSelected();
            }

        }

    }
}
