/*
 * Handles the leave-publishing dialog: submit finishes PublishJobActivity and discards the form,
 * while the right button only dismisses the dialog given at construction, leaving the user on the
 * form.
 */
package com.master.vhunter.ui.job;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

/**
 *
 * @ClassName: PublishJobExitDialogListener
 * @Description: 发布职位取消对话框
 *
 */
class PublishJobExitDialogListener implements CommDialogBlue.OnClickListener {

	final PublishJobActivity activity;
	private final CommDialogBlue dialog;

	PublishJobExitDialogListener(PublishJobActivity activity,CommDialogBlue dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(CommDialogBlue view, int position) {
		if (R.id.btnSubmit == position) {
			activity.finish();
		} else if (R.id.btnRight == position) {
			dialog.dismiss();
		}
	}
}
