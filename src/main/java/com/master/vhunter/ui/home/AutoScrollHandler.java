/*
 * Drives the home screen's timed carousels through one message loop that shares its state with
 * HomeFragment. Message 1 advances the vertical bulletin pager, message 3 advances the ad pager,
 * and any other message ends the back-button animation by sliding the button back. Each carousel
 * step schedules its own next message 4000 ms later, so the loop keeps going until the fragment
 * removes those messages in onPause.
 */
package com.master.vhunter.ui.home;

import android.os.Handler;
import android.os.Message;

/**
 * 广告页和公告页自动滚动帮助类
 *
 */
class AutoScrollHandler extends Handler {
    final HomeFragment fragment;

    AutoScrollHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1) {
            fragment.bulletinPosition ++;
            // When the incremented index reaches the adapter's virtual count, the pager jumps back
            // to the start position without animation, so it never runs past its last page.
            if (fragment.bulletinPosition == fragment.bulletinAdapter.getVirtualCount()) {//最后一项，无动画移到起始位置
                fragment.bulletinPosition = fragment.bulletinAdapter.getStartPosition();
                fragment.bulletinPager.setCurrentItem(fragment.bulletinPosition, false);
            } else {                                        //正常向上滚动一页
                fragment.bulletinPager.setCurrentItem(fragment.bulletinPosition, true);
            }
            // Clearing any pending copy before re-posting leaves at most one message of this kind
            // queued, even if onSuccess or onResume also posted one.
            fragment.handler.removeMessages(1);
            fragment.handler.sendEmptyMessageDelayed(1, 4000);
        } else if(msg.what == 3) {
            // While the user drags, the index is left alone, but the timer below is still
            // re-armed, so auto-scroll resumes once the drag ends.
            if(!fragment.isDragging) {
                fragment.adsPosition ++;
                if (fragment.adsPosition == fragment.adsAdapter.getLoopCount()) {//最后一项，无动画移到起始位置
                    fragment.adsPosition = fragment.adsAdapter.getStartPosition();
                    fragment.adsPager.setCurrentItem(fragment.adsPosition, false);
                } else {                                   //正常滚动一页
                    fragment.adsPager.setCurrentItem(fragment.adsPosition, true);
                }
            }
            fragment.handler.removeMessages(3);
            fragment.handler.sendEmptyMessageDelayed(3, 4000);
        } else {
            fragment.isBackAnimating = false;
            fragment.animateBackFirst(false);
        }
    }
}
