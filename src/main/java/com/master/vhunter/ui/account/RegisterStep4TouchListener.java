package com.master.vhunter.ui.account;

import android.view.MotionEvent;
import android.view.View;

class RegisterStep4TouchListener implements View.OnTouchListener
{
	final RegisterStep4Activity owner;
	
	RegisterStep4TouchListener(RegisterStep4Activity activity)
	{
		this.owner = activity;
	}
	
	/**
	 * Action 1 is ACTION_UP. Until release, the parent scroll view must not intercept. Returning
	 * false leaves the event to the view.
	 */
	public boolean onTouch(View arg2, MotionEvent event)
	{
		if(event.getAction() == 1)
		{
			this.owner.scrollView.requestDisallowInterceptTouchEvent(false);
		}
		else
		{
			this.owner.scrollView.requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
