/*
 * Toggles a sub-category in PostCategoryDialog when its row is tapped in the right list. A picked
 * name is removed. An unpicked name is added to the parallel name and key lists and to the
 * adapter, as long as fewer than maxCount are picked; otherwise a toast reports the limit.
 */
package com.master.vhunter.ui.update;

import android.view.View;
import android.widget.AdapterView;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

/**
 * a level 2 sub item select listener
 */
class SubCategoryClickListener implements AdapterView.OnItemClickListener {
    final PostCategoryDialog dialog;

    SubCategoryClickListener(PostCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

        if (!dialog.selectedNames.contains(dialog.subItems.get(position).Value)) {

            // A name still held in selectedValues also counts as picked, so tapping it removes it
            // instead of adding it again.
            if (dialog.selectedValues.size() > 0 && dialog.selectedValues.contains(dialog.subItems.get(position).Value)) {

                dialog.removeSelected(dialog.subItems.get(position).Value);

            } else if (dialog.selectedCount < dialog.maxCount) {

                // The count, both parallel lists and the adapter's selected set are updated
                // together so they stay in step before the tags are redrawn.
                dialog.selectedCount++;
                dialog.selectedNames.add(dialog.subItems.get(position).Value);
                dialog.selectedKeys.add(dialog.subItems.get(position).Key);
                dialog.rightAdapter.addSelectedValue(dialog.subItems.get(position).Value);
                dialog.refreshTags();

            } else {

                // For example, with maxCount 3 and three picks, a fourth tap shows the maxNum
                // message formatted with 3.
                ToastView.showToastLong(String.format(dialog.context.getString(R.string.maxNum), dialog.maxCount));

            }
        } else {
            dialog.removeSelected(dialog.subItems.get(position).Value);
        }
    }
}
