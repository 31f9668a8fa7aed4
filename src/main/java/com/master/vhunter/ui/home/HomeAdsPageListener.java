/*
 * Tracks the home fragment's ad pager. It sets adsDragging while the user drags, so auto-scroll
 * skips its step, and it stores each selected page in adsIndex, so auto-scroll continues from
 * there.
 */
package com.master.vhunter.ui.home;

import android.support.v4.view.ViewPager;

class HomeAdsPageListener implements ViewPager.OnPageChangeListener {
    final HomeFragment2 homeFragment;

    HomeAdsPageListener(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                homeFragment.adsDragging = true;

                break;
            // Idle and settling both clear the flag.
            default:
                homeFragment.adsDragging = false;
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        homeFragment.adsIndex = position;
    }
}
