/*
 * Passes a delete on a tag view to FilterListDialog.removeSelectedLabel. The tag's shown text
 * identifies the label to remove.
 */
package com.master.vhunter.ui.update;

import com.master.vhunter.ui.update.view.DeletableTextView;

/**
 * a deletable tag listener
 */
class PostSelectListener implements DeletableTextView.OnDeleteListener {
    final FilterListDialog dialog;

    PostSelectListener(FilterListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDelete(String text) {
        dialog.removeSelectedLabel(text);
    }
}
