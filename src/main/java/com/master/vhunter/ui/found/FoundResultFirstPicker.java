/*
 * Filter-list listener that re-runs the activity's search whenever an item is picked; the chosen
 * value, view and index are not used here.
 */
package com.master.vhunter.ui.found;

import android.view.View;

import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class FoundResultFirstPicker implements FilterListDialog.OnFilterItemClickListener {

    final FoundResultActivity activity;

    FoundResultFirstPicker(FoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(BaseTextValueBean val, View v, int index) {
        activity.search();
    }
}
