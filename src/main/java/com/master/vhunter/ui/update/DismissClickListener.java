/*
 * Click handler that cancels the given UpdateDialog; the dialog attaches one to its title bar's
 * left button.
 */
package com.master.vhunter.ui.update;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	DismissClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
