/*
 * Click handler that cancels the FilterListDialog it was given, which runs that dialog's onCancel
 * cleanup.
 */
package com.master.vhunter.ui.update;

import android.view.View;

    class CancelClickListener implements android.view.View.OnClickListener {

     	final FilterListDialog dialog;

     	CancelClickListener(FilterListDialog dialog) {
     		super();
     		this.dialog = dialog;
     	}

     	@Override
     	public void onClick(View view) {
     		dialog.cancel();
     	}
     }
