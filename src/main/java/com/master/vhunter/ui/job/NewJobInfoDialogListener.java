/*
 * Handles the apply dialog's buttons. Submit opens ApplyBoleActivity for the activity's userId
 * with request code 1, so the answer returns to the activity's onActivityResult; the right button
 * dismisses authDialog.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

/**
 * 
 * @ClassName NewJobInfoDialogListener
 * @Description: 申请伯乐对话框事件
 *
 */
class NewJobInfoDialogListener implements CommDialogBlue.OnClickListener {

	final NewJobInfoActivity activity;

	NewJobInfoDialogListener(NewJobInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CommDialogBlue dialog, int position) {
		if (R.id.btnSubmit == position) {
			Intent intent = new Intent(activity, ApplyBoleActivity.class);
			intent.putExtra("userId", activity.userId);
			activity.startActivityForResult(intent, 1);
		} else if (R.id.btnRight == position) {
			activity.authDialog.dismiss();
		}

	}
}
