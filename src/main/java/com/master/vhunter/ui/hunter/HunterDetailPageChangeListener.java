/*
 * Keeps three tab buttons of HunterDetailFragment matched to the ViewPager. Each page selection
 * gives one button selectedColor and the other two normalColor. Selecting page 1 or 2 also shows
 * the long toastExpect message. The scroll callbacks are empty, so the colors change only when a
 * page is selected.
 */
package com.master.vhunter.ui.hunter;

import android.support.v4.view.ViewPager;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;

class HunterDetailPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Page 0 highlights jobButton, page 1 highlights trarentButton and page 2 highlights
	 * appraiseButton. Any other index leaves the colors untouched.
	 */
	public void onPageSelected(int arg0) {
		switch (arg0) {
		case 0:
			fragment.jobButton.setTextColor(fragment.selectedColor);
			fragment.trarentButton.setTextColor(fragment.normalColor);
			fragment.appraiseButton.setTextColor(fragment.normalColor);
			break;
		case 1:
			fragment.jobButton.setTextColor(fragment.normalColor);
			fragment.trarentButton.setTextColor(fragment.selectedColor);
			fragment.appraiseButton.setTextColor(fragment.normalColor);
			// The toast is shown every time page 1 or 2 is selected, not only the first time.
			ToastView.showToastLong(R.string.toastExpect);
			break;
		case 2:
			fragment.jobButton.setTextColor(fragment.normalColor);
			fragment.trarentButton.setTextColor(fragment.normalColor);
			fragment.appraiseButton.setTextColor(fragment.selectedColor);
			ToastView.showToastLong(R.string.toastExpect);
			break;
		default:
			break;
		}

	}

	/**
	 * Left empty on purpose, because the colors are set in onPageSelected and not while a page is
	 * dragged.
	 */
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	HunterDetailPageChangeListener(HunterDetailFragment fragment) {
		this.fragment = fragment;
	}

	final HunterDetailFragment fragment;
}
