/*
 * Filter-list listener for the HR result screen that re-runs search on any pick; the selected
 * item, view and position are not used.
 */
package com.master.vhunter.ui.found;

import android.view.View;

import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class HrFoundResultFirstPicker implements FilterListDialog.OnFilterItemClickListener {

    final HRFoundResultActivity activity;

    HrFoundResultFirstPicker(HRFoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(BaseTextValueBean selectedItem, View view, int position) {
        activity.search();
    }
}
