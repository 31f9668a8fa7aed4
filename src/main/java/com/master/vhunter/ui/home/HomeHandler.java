/*
 * Drives HomeFragment2's timed rotations by message code. Code 1 moves the bulletin pager one
 * page. Code 3 moves the ad pager one page unless the user is dragging it. Any other code clears
 * animating and returns the floating button to rest. Codes 1 and 3 repost themselves every 4000
 * ms, even while dragging, until onPause removes them.
 */
package com.master.vhunter.ui.home;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {

    final HomeFragment2 homeFragment;

    HomeHandler(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 站内通知
            homeFragment.bulletinIndex = homeFragment.bulletinIndex + 1;
            // At the adapter's virtual count the index jumps back to the start position without
            // animation; for example, with a virtual count of 10, index 9 becomes 10 and is then
            // reset.
            if (homeFragment.bulletinIndex == homeFragment.bulletinAdapter.getVirtualCount()) {
                homeFragment.bulletinIndex = homeFragment.bulletinAdapter.getStartPosition();
                homeFragment.bulletinPager.setCurrentItem(homeFragment.bulletinIndex, false);
            } else {
                homeFragment.bulletinPager.setCurrentItem(homeFragment.bulletinIndex, true);
            }
            homeFragment.handler.removeMessages(1);
            homeFragment.handler.sendEmptyMessageDelayed(1, 4000L);
        } else if (msg.what == 3) {
            // 广告
            if (!homeFragment.adsDragging) {
                homeFragment.adsIndex++;
                // Same wrap rule as the bulletins, but using the ad adapter's loop count.
                if (homeFragment.adsIndex == homeFragment.adsAdapter.getLoopCount()) {
                    homeFragment.adsIndex = homeFragment.adsAdapter.getStartPosition();
                    homeFragment.adsPager.setCurrentItem(homeFragment.adsIndex, false);
                } else {
                    homeFragment.adsPager.setCurrentItem(homeFragment.adsIndex, true);
                }
            }
            homeFragment.handler.removeMessages(3);
            homeFragment.handler.sendEmptyMessageDelayed(3, 4000L);
        }  else {
            homeFragment.animating = false;
            homeFragment.animateFloatButton(false);
        }
    }
}
