/*
 * Passes a delete on a tag view in PostCategoryDialog to removeSelected. The tag's text is matched
 * against the dialog's selected names.
 */
package com.master.vhunter.ui.update;

import com.master.vhunter.ui.update.view.DeletableTextView;

/**
 * a deletable tag listener
 */
class CategoryTagDeleteListener implements DeletableTextView.OnDeleteListener {
    final PostCategoryDialog dialog;

    CategoryTagDeleteListener(PostCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDelete(String text) {
        dialog.removeSelected(text);
    }
}
