/*
 * CommonDialog click listener tied to a SecurityActivity; its onClick takes no action for any
 * button.
 */
package com.master.vhunter.ui.job;

import com.master.vhunter.view.CommonDialog;

class SecurityDialogListener implements CommonDialog.OnClickListener {
	private final SecurityActivity activity;

	SecurityDialogListener(SecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CommonDialog mDialog, int whichButton) {
	}
}
