/*
 * Handles the close-confirmation dialog's buttons: the btnSubmit id only dismisses. Any other id
 * sends checkPoster for the adapter's clickedTask, read at press time, and then dismisses.
 */
package com.master.vhunter.ui.task.adapter;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class TaskCloseListener implements CommonDialog.OnClickListener {
    private final CommonDialog dialog;
    final TaskListAdapter adapter;

    TaskCloseListener(TaskListAdapter adapter, CommonDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommonDialog view, int resId) {
        if (R.id.btnSubmit == resId) {
            dialog.dismiss();
        } else {
            adapter.helper.checkPoster(adapter.clickedTask.PosterId, new TaskCloseCallback(this));
            dialog.dismiss();
        }
    }
}
