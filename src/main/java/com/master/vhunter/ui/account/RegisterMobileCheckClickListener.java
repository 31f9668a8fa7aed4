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
	
	/**
	 * Only the submit button sends the mobile check.
	 */
	public void onClick(CommonDialog arg1, int arg2)
	{
		if(R.id.btnSubmit == arg2)
		{
			this.owner.presenter.requestMobileCheck(this.owner.phone, "true", "true");
		}
	}
}
