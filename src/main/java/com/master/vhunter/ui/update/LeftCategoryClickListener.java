/*
 * Handles a tap on a top-level category in PostCategoryDialog. It highlights that category and
 * makes its children the dialog's subItems, which the right list then shows.
 */
package com.master.vhunter.ui.update;

import android.view.View;
import android.widget.AdapterView;

/**
 * a level 1 item select watcher
 */
class LeftCategoryClickListener implements AdapterView.OnItemClickListener{
    final PostCategoryDialog dialog;

    LeftCategoryClickListener(PostCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        dialog.leftAdapter.setSelectedValue(dialog.postItems.get(position).Value);
        dialog.leftAdapter.notifyDataSetChanged();
        // subItems must follow the highlighted category, because SubCategoryClickListener reads
        // the tapped row from it by position.
        dialog.subItems = dialog.postItems.get(position).Items;
        dialog.rightAdapter.setItems(dialog.subItems);
        dialog.rightAdapter.notifyDataSetChanged();
    }
}
