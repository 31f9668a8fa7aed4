/*
 * Handles the register-reminder dialog shown from PublishJobActivity. Submit starts
 * RegisterStep3Activity and then finishes the publish screen, so going back from registration does
 * not land on it; the right button just dismisses the dialog passed in.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.account.RegisterStep3Activity;
import com.master.vhunter.view.CommDialogBlue;

/**
 *
 * @ClassName: PublishJobRegisterDialogListener
 * @Description: 提醒注册的对话框
 *
 */
class PublishJobRegisterDialogListener implements CommDialogBlue.OnClickListener {

	final PublishJobActivity activity;
	private final CommDialogBlue dialog;

	PublishJobRegisterDialogListener(PublishJobActivity activity,CommDialogBlue dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(CommDialogBlue view, int position) {
		if (R.id.btnSubmit == position) {
			activity.startActivity(new Intent(activity,RegisterStep3Activity.class));
			activity.finish();
		} else if (R.id.btnRight == position) {
			dialog.dismiss();
		}
	}
}
