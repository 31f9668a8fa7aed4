/*
 * Click listener for the left title-bar button of PostCategoryDialog. It cancels the dialog
 * without writing the selection to the target view.
 */
package com.master.vhunter.ui.update;

import android.view.View;

/**
 * cancel dialog
 */
class DialogCancelListener implements View.OnClickListener {
    final PostCategoryDialog dialog;

    DialogCancelListener(PostCategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
