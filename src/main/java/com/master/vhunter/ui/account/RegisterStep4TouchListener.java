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
	 * Until release, the parent scroll view must not intercept. Returning
	 * false leaves the event to the view.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_UP)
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
