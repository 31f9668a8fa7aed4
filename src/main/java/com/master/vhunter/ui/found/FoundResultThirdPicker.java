/*
 * Second filter-list listener for the result screen; picking any item re-runs the activity's
 * search, and the tag, view and index go unused.
 */
package com.master.vhunter.ui.found;

import android.view.View;

import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class FoundResultThirdPicker implements FilterListDialog.OnFilterItemClickListener {

    final FoundResultActivity activity;

    FoundResultThirdPicker(FoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemSelected(BaseTextValueBean tag, View v, int index) {
        activity.search();
    }
}
