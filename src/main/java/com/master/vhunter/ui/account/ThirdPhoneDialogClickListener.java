/*
 * On btnSubmit, sends a mobile check for the activity's phone through accountRequest with the
 * flags "true" and "true"; other ids do nothing.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class ThirdPhoneDialogClickListener implements CommonDialog.OnClickListener
{
	final ThirdPhoneActivity owner;
	
	ThirdPhoneDialogClickListener(ThirdPhoneActivity activity)
	{
		this.owner = activity;
	}
	
	public void onClick(CommonDialog dialog, int id)
	{
		if(R.id.btnSubmit == id)
		{
			this.owner.accountRequest.requestMobileCheck(this.owner.phone, "true", "true");
		}
	}
}
