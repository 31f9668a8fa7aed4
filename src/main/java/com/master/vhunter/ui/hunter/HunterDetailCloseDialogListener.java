/*
 * Dialog handler that dismisses the dialog given at construction on btnRight. btnSubmit and every
 * other id leave it open and do nothing.
 */
package com.master.vhunter.ui.hunter;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class HunterDetailCloseDialogListener implements CommDialogBlue.OnClickListener {

	public void onClick(CommDialogBlue dialog, int id) {
		switch (id) {
		case R.id.btnSubmit:
			break;
		case R.id.btnRight:
			// Dismisses the stored field, not the dialog argument passed to onClick.
			this.dialog.dismiss();
		}
	}

	private final CommDialogBlue dialog;

	HunterDetailCloseDialogListener(HunterDetailFragment fragment, CommDialogBlue dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	final HunterDetailFragment fragment;
}
