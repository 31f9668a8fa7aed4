/*
 * Reports promotional pager page views to Umeng analytics. Selecting page 0, 1 or 2 logs
 * promotion1, promotion2 or promotion3; any other page, and all scroll callbacks, log nothing.
 */
package com.master.vhunter.ui.account;

import android.support.v4.view.ViewPager;

import com.master.vhunter.util.UmengUtil;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener
{
	final LoginActivity owner;
	
	LoginPageChangeListener(LoginActivity activity)
	{
		this.owner = activity;
	}
	
	public void onPageScrollStateChanged(int state)
	{
	}
	
	public void onPageScrolled(int position, float positionOffset, int offset)
	{
	}
	
	public void onPageSelected(int position)
	{
		switch(position)
		{
			case 0:
			{
				UmengUtil.umengOnEvent(this.owner, "promotion1");
				return;
			}
			case 1:
			{
				UmengUtil.umengOnEvent(this.owner, "promotion2");
				return;
			}
			case 2:
			{
				UmengUtil.umengOnEvent(this.owner, "promotion3");
				return;
			}
		}
	}
}
