/*
 * Recolors SearchActivity's three buttons when the ViewPager selects a page: the button for that
 * page gets hunterColor and the other two get blackColor. Page 0 maps to hunterButton, page 1 to
 * peopleButton and page 2 to jobButton, which is not the order the buttons are listed in.
 */
package com.master.vhunter.ui.hunter;

import android.support.v4.view.ViewPager;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {

	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			activity.hunterButton.setTextColor(activity.hunterColor);
			activity.jobButton.setTextColor(activity.blackColor);
			activity.peopleButton.setTextColor(activity.blackColor);
			break;
		case 1:
			activity.hunterButton.setTextColor(activity.blackColor);
			activity.jobButton.setTextColor(activity.blackColor);
			activity.peopleButton.setTextColor(activity.hunterColor);
			break;
		case 2:
			activity.hunterButton.setTextColor(activity.blackColor);
			activity.jobButton.setTextColor(activity.hunterColor);
			activity.peopleButton.setTextColor(activity.blackColor);
			// There is no default case, so an index above 2 leaves every color as it was.
			break;

		}
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	SearchPageChangeListener(SearchActivity activity) {
		this.activity = activity;
	}

	final SearchActivity activity;
}
