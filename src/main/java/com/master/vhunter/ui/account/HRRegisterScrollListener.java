/*
 * Once the user scrolls the step-4 agreement to the bottom, marks it as agreed and sets
 * position_select as the left drawable of agreementLink to show the checked state.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.ScrollBottomScrollView;

class HRRegisterScrollListener implements ScrollBottomScrollView.ScrollBottomListener
{
	final HRRegisterStep4Activity owner;
	
	HRRegisterScrollListener(HRRegisterStep4Activity activity)
	{
		this.owner = activity;
	}
	
	public void onScrollToBottom()
	{
		this.owner.agreed = true;
		if(this.owner.agreed)
		{
			this.owner.agreementLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.position_select, 0, 0, 0);
		}
	}
}
