package com.master.vhunter.ui.account;

import android.view.MotionEvent;
import android.view.View;

class HRRegisterTouchListener implements View.OnTouchListener
{
	final HRRegisterStep4Activity owner;
	
	HRRegisterTouchListener(HRRegisterStep4Activity activity)
	{
		this.owner = activity;
	}
	
	/**
	 * Until release, the scroll view is told not to intercept, so this view
	 * scrolls. Returning false lets the view still handle the event.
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
