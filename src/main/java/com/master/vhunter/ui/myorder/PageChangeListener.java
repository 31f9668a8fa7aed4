package com.master.vhunter.ui.myorder;

import android.support.v4.view.ViewPager;

/**
 * 左右滑动改变选项: highlights the tab button of the page swiped to, as the buttons do when clicked
 * (0 position info, 1 company, 2 service notice).
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final PositionSeeActivity activity;

	PageChangeListener(PositionSeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int i) {
		activity.searchHunterButton.setTextColor(i == 0 ? activity.normalButtonColor : activity.blackColor);
		activity.searchPeopleButton.setTextColor(i == 1 ? activity.normalButtonColor : activity.blackColor);
		activity.searchJobButton.setTextColor(i == 2 ? activity.normalButtonColor : activity.blackColor);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
