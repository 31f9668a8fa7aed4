/*
 * Feeds ad pager events back into the fragment's shared fields, tracking the selected page and
 * whether the user is dragging.
 */
package com.master.vhunter.ui.home;

import android.support.v4.view.ViewPager;

/**
 * ads分页事件
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final TalentHomeFragment home;

    HomePageChangeListener(TalentHomeFragment home) {
        this.home = home;

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING; idle and settling both clear the flag.
        switch (state) {
        case 1:// the pager is dragging
            home.adsDragging = true;
            break;

        default:
            home.adsDragging = false;
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        home.adsIndex = position;
    }
}
