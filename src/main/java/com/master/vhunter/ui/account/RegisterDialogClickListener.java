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
	
	/**
	 * Both buttons only dismiss the dialog; any other id leaves it open.
	 */
	public void onClick(CommDialogBlue arg1, int arg2)
	{
		if(R.id.btnSubmit == arg2)
		{
			this.dialog.dismiss();
		}
		else if(R.id.btnRight == arg2)
		{
			this.dialog.dismiss();
		}
	}
}
