/*
 * Dialog listener that closes the dialog given at construction whichever button was pressed; the
 * dialog passed to onClick and the button id are not consulted.
 */
package com.master.vhunter.ui.chat;

import com.master.vhunter.view.CommonDialog;

class DismissDialogListener implements CommonDialog.OnClickListener {
	final ChattingFragmentActivity activity;
	private final CommonDialog dialog;

	DismissDialogListener(ChattingFragmentActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(CommonDialog alertDialog, int button) {
		dialog.dismiss();
	}
}
