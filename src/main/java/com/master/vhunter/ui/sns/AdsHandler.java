/*
 * Drives two timed behaviours of SnsFragment on the main thread, choosing by message code. Code 3
 * advances the ad pager and reposts itself every 4000 ms. Code 1 slides the floating button up and
 * makes it tappable. Any other code, such as the 0 sent by the back-to-top tap, slides it back.
 * The handler reads and writes the fragment's package-private fields directly.
 */
package com.master.vhunter.ui.sns;

import android.os.Handler;
import android.os.Message;

class AdsHandler extends Handler {
    final SnsFragment fragment;

    AdsHandler(SnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 1) {
            fragment.animateButton(true);
            fragment.floatActionButton.setClickable(true);
            fragment.floatActionButton.setFocusable(true);
        } else if (msg.what == 3) {//切换广告
            // While paused, nothing advances, but the message is still reposted below, so rotation
            // resumes by itself once adsPaused is cleared.
            if (!fragment.adsPaused) {
                fragment.adsIndex++;
                // Reaching getLoopCount() jumps back to getStartPosition() without animation.
                if (fragment.adsIndex == fragment.adsAdapter.getLoopCount()) {
                    fragment.adsIndex = fragment.adsAdapter.getStartPosition();
                    fragment.adsPager.setCurrentItem(fragment.adsIndex, false);
                } else {
                    fragment.adsPager.setCurrentItem(fragment.adsIndex, true);
                }

            }
            // Dropping any queued code 3 first keeps a single pending rotation timer.
            fragment.adsHandler.removeMessages(3);
            fragment.adsHandler.sendEmptyMessageDelayed(3, 4000L);

        } else {
            fragment.buttonAnimating = false;
            fragment.animateButton(false);
        }
    }
}
