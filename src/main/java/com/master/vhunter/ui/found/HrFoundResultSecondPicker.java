/*
 * Area-picker listener for the HR result screen that re-runs search on every selection; the chosen
 * item, view and position are ignored.
 */
package com.master.vhunter.ui.found;

import android.view.View;

import com.master.vhunter.ui.update.TradeAreaDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class HrFoundResultSecondPicker implements TradeAreaDialog.SelectListener {

    final HRFoundResultActivity activity;

    HrFoundResultSecondPicker(HRFoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(BaseTextValueBean selectedItem, View view, int position) {
        activity.search();
    }
}
