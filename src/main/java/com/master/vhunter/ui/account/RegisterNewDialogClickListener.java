/*
 * On btnSubmit, asks registerPresenter to check the activity's phone with the flags "true" and
 * "true"; other button ids do nothing.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class RegisterNewDialogClickListener implements CommonDialog.OnClickListener
{
	final RegisterNewActivity owner;
	
	RegisterNewDialogClickListener(RegisterNewActivity activity)
	{
		this.owner = activity;
	}
	
	public void onClick(CommonDialog dialog, int id)
	{
		if(R.id.btnSubmit == id)
		{
			this.owner.registerPresenter.requestMobileCheck(this.owner.phone, "true", "true");
		}
	}
}
