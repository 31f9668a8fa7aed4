/*
 * Feeds ad pager events back into the home fragment's shared auto-scroll state: the page the user
 * lands on becomes adsPosition, and a dragging flag tells the auto-scroll timer to hold still.
 */
package com.master.vhunter.ui.home;

import android.support.v4.view.ViewPager;

class AdsPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    AdsPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.adsPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the dragging state sets the flag, while idle and settling both clear it, so the
        // pause lasts just as long as a finger is moving the pager.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                fragment.isDragging = true;
                break;
            default:
                fragment.isDragging = false;
                break;
        }
    }
}
