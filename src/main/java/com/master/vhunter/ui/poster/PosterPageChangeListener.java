/*
 * Reacts to page switches in the poster pager owned by the parent activity, toggling which
 * title-bar action is visible and refreshing the page counter text.
 */
package com.master.vhunter.ui.poster;

import android.support.v4.view.ViewPager;
import android.view.View;

class PosterPageChangeListener implements ViewPager.OnPageChangeListener {
	final PosterSetMainFragmentActivity activity;
	
	PosterPageChangeListener(PosterSetMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		 // Page 1 shows only the title bar's right button, page 2 shows only the next text, and
		 // every other page, including 0, hides both.
		 switch (pos) {
		   default:
			   activity.titleBar.getBtnTitleRight().setVisibility(View.GONE);
			   activity.nextText.setVisibility(View.GONE);
			   break;
		   case 1:
			   activity.titleBar.getBtnTitleRight().setVisibility(View.VISIBLE);
			   activity.nextText.setVisibility(View.GONE);
			   break;
		   case 2:
			   activity.nextText.setVisibility(View.VISIBLE);
			   activity.titleBar.getBtnTitleRight().setVisibility(View.GONE);
			   break;
		 }
		
		 // The position is zero-based, so with three tabs the last page shows "3/3".
		 activity.positionText.setText((pos + 1) + "/" + activity.tabCount);
	}
}
