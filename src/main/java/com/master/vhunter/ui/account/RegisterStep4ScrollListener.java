/*
 * Once the user scrolls the step-4 terms to the bottom, marks them as agreed and sets
 * position_select as the left drawable of agreementTitle.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;
import com.master.vhunter.view.ScrollBottomScrollView;

class RegisterStep4ScrollListener implements ScrollBottomScrollView.ScrollBottomListener
{
	final RegisterStep4Activity owner;
	
	RegisterStep4ScrollListener(RegisterStep4Activity activity)
	{
		this.owner = activity;
	}
	
	public void onScrollToBottom()
	{
		this.owner.agreed = true;
		if(this.owner.agreed)
		{
			this.owner.agreementTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.position_select, 0, 0, 0);
		}
	}
}
