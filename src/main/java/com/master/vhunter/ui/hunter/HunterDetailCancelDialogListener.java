/*
 * Dialog handler that dismisses the dialog passed at construction when btnRight is pressed;
 * btnSubmit and any other id do nothing.
 */
package com.master.vhunter.ui.hunter;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class HunterDetailCancelDialogListener implements CommDialogBlue.OnClickListener {

	public void onClick(CommDialogBlue dialog, int id) {
		switch (id) {
		case R.id.btnSubmit:
			break;
		case R.id.btnRight:
			// Dismisses the stored dialog field rather than the dialog argument passed to onClick.
			this.dialog.dismiss();
		}
	}

	private final CommDialogBlue dialog;

	HunterDetailCancelDialogListener(HunterDetailFragment fragment, CommDialogBlue dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	final HunterDetailFragment fragment;
}
