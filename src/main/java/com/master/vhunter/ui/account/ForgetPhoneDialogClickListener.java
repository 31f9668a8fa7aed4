/*
 * Handles the forgot-password confirm dialog. Only btnSubmit sends a mobile check for the
 * fragment's phone through accountApi, with the flags "true" and "false"; other button ids do
 * nothing.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class ForgetPhoneDialogClickListener implements CommonDialog.OnClickListener
{
	final ForgetPhoneFragment owner;
	
	ForgetPhoneDialogClickListener(ForgetPhoneFragment fragment)
	{
		this.owner = fragment;
	}
	
	public void onClick(CommonDialog dialog, int id)
	{
		if(R.id.btnSubmit == id)
		{
			this.owner.accountApi.requestMobileCheck(this.owner.phone, "true", "false");
		}
	}
}
