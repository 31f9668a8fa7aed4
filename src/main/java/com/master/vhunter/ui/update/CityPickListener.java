/*
 * Passes a city chosen in the city index adapter to LocationCityMoreActivity.onCitySelected.
 * CityDataHandler uses the same method when it restores a saved selection.
 */
package com.master.vhunter.ui.update;

import com.master.vhunter.ui.update.adapter.CityIndexAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

/**
 * a city choose watcher
 */
class CityPickListener implements CityIndexAdapter.OnCitySelectListener {
    final LocationCityMoreActivity activity;

    CityPickListener(LocationCityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(BaseTextValueBean city) {
        activity.onCitySelected(city);
    }

}
