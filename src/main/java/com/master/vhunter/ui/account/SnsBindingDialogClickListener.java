package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class SnsBindingDialogClickListener implements CommonDialog.OnClickListener
{
	final SnsBindingActivity owner;
	
	SnsBindingDialogClickListener(SnsBindingActivity activity)
	{
		this.owner = activity;
	}
	
	/**
	 * Only the submit button sends the mobile check; other buttons do nothing here.
	 */
	public void onClick(CommonDialog arg1, int arg2)
	{
		if(R.id.btnSubmit == arg2)
		{
			this.owner.presenter.requestMobileCheck(this.owner.phone, "true", "false");
		}
	}
}
