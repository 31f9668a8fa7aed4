/*
 * Area-picker listener that re-runs the activity's search on any selection; the selected area,
 * view and index are ignored here.
 */
package com.master.vhunter.ui.found;

import android.view.View;

import com.master.vhunter.ui.update.TradeAreaDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class FoundResultSecondPicker implements TradeAreaDialog.SelectListener {

    final FoundResultActivity activity;

    FoundResultSecondPicker(FoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(BaseTextValueBean area, View v, int index) {
        activity.search();
    }
}
