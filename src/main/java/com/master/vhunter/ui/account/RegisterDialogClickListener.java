/*
 * Closes the registration notice dialog when btnSubmit or btnRight is clicked. It dismisses the
 * dialog given at construction, not the one passed to onClick, and ignores other ids.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class RegisterDialogClickListener implements CommDialogBlue.OnClickListener
{
	final RegisterActivity owner;
	private final CommDialogBlue dialog;
	
	RegisterDialogClickListener(RegisterActivity activity, CommDialogBlue dialog)
	{
		this.owner = activity;
		this.dialog = dialog;
	}
	
	public void onClick(CommDialogBlue clickedDialog, int id)
	{
		if(R.id.btnSubmit == id)
		{
			this.dialog.dismiss();
		}
		else if(R.id.btnRight == id)
		{
			this.dialog.dismiss();
		}
	}
}
