/*
 * Keeps MyShopFragment's three tab buttons in step with the ViewPager: the selected page's button
 * gets normalColor and the others get blackColor. Pages 0 and 1 also load their fragment, which is
 * fetched through the tab adapter's instantiateItem.
 */
package com.master.vhunter.ui.myshop;

import android.support.v4.view.ViewPager;

/**
 * 左右滑动改变选项
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MyShopFragment fragment ;
	PageChangeListener(MyShopFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onPageSelected(int i) {
		switch (i) {
		// Any index other than 0, 1 or 2 is ignored.
		default:
			break;

		// Page 0 calls lazyLoad, which fetches only if the list is empty. Page 1 calls refreshData
		// on every selection, and page 2 only changes the colours.
		case 0:
			fragment.jobButton.setTextColor(fragment.normalColor);
			fragment.resumeButton.setTextColor(fragment.blackColor);
			fragment.referralButton.setTextColor(fragment.blackColor);
			((MyShopJobTimeFragment) fragment.tabAdapter.instantiateItem(fragment.viewPager, 0)).lazyLoad();
		
			break;

		case 1:
			fragment.jobButton.setTextColor(fragment.blackColor);
			fragment.resumeButton.setTextColor(fragment.normalColor);
			fragment.referralButton.setTextColor(fragment.blackColor);
			((MyShopJobHotFragment) fragment.tabAdapter.instantiateItem(fragment.viewPager, 1)).refreshData();
			break;

		case 2:
			fragment.jobButton.setTextColor(fragment.blackColor);
			fragment.resumeButton.setTextColor(fragment.blackColor);
			fragment.referralButton.setTextColor(fragment.normalColor);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

}
