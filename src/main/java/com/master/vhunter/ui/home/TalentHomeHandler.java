/*
 * Steps TalentHomeFragment's pagers on timed messages. Code 1 moves the bulletin pager one page.
 * Code 3 moves the ad pager one page unless adsDragging is set. Any other code clears animating
 * and returns the floating button to rest. Codes 1 and 3 repost themselves every 4000 ms, so they
 * keep running until onPause removes them.
 */
package com.master.vhunter.ui.home;

import android.os.Handler;
import android.os.Message;

class TalentHomeHandler extends Handler {

    final TalentHomeFragment talentFragment;

    TalentHomeHandler(TalentHomeFragment talentFragment) {
        this.talentFragment = talentFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // 站内通知
            talentFragment.bulletinIndex = talentFragment.bulletinIndex + 1;
            // At the virtual count the index jumps back to the adapter's start position without
            // animation, so the rotation appears endless.
            if (talentFragment.bulletinIndex == talentFragment.bulletinAdapter.getVirtualCount()) {
                talentFragment.bulletinIndex = talentFragment.bulletinAdapter.getStartPosition();
                talentFragment.bulletinPager.setCurrentItem(talentFragment.bulletinIndex, false);
            } else {
                talentFragment.bulletinPager.setCurrentItem(talentFragment.bulletinIndex, true);
            }
            talentFragment.handler.removeMessages(1);
            talentFragment.handler.sendEmptyMessageDelayed(1, 4000L);
        } else if (msg.what == 3) {
            // 广告
            if (!talentFragment.adsDragging) {
                talentFragment.adsIndex++;
                // For example, with a loop count of 20, index 19 advances to 20 and is then reset
                // to the start position without animation.
                if (talentFragment.adsIndex == talentFragment.adsAdapter.getLoopCount()) {
                    talentFragment.adsIndex = talentFragment.adsAdapter.getStartPosition();
                    talentFragment.adsPager.setCurrentItem(talentFragment.adsIndex, false);
                } else {
                    talentFragment.adsPager.setCurrentItem(talentFragment.adsIndex, true);
                }
            }
            talentFragment.handler.removeMessages(3);
            talentFragment.handler.sendEmptyMessageDelayed(3, 4000L);
        }  else {
            talentFragment.animating = false;
            talentFragment.animateFloatButton(false);
        }
    }
}
