/*
 * Dialog click handler for FindOrderActivity's search history. Only the submit button acts: it
 * calls HisSearchCache.createTable, empties and redraws the activity's history list, then
 * refreshes the activity's clear button. Other buttons are ignored.
 */
package com.master.vhunter.ui.myorder;

import com.master.jian.R;
import com.master.vhunter.ui.myorder.cache.HisSearchCache;
import com.master.vhunter.view.CommonDialog;

class FindOrderDialogListener implements CommonDialog.OnClickListener {
    final FindOrderActivity findOrderActivity;

    FindOrderDialogListener(FindOrderActivity findOrderActivity) {
        this.findOrderActivity = findOrderActivity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        if (R.id.btnSubmit == which) {
            HisSearchCache.createTable();
            findOrderActivity.historyAdapter.clear();
            findOrderActivity.historyAdapter.notifyDataSetChanged();
            findOrderActivity.refreshClearButton();
        }
    }
}
