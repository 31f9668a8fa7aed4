/*
 * On btnSubmit, asks the registration presenter to check the activity's phone with the flags
 * "true" and "true"; other button ids do nothing.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class RegisterMobileCheckClickListener implements CommonDialog.OnClickListener
{
	final RegisterActivity owner;
	
	RegisterMobileCheckClickListener(RegisterActivity activity)
	{
		this.owner = activity;
	}
	
	public void onClick(CommonDialog dialog, int id)
	{
		if(R.id.btnSubmit == id)
		{
			this.owner.presenter.requestMobileCheck(this.owner.phone, "true", "true");
		}
	}
}
