/*
 * Handler that moves ResumeManagerFragment's pager to page 1 on any message; the fragment posts to
 * it with a delay from initData.
 */
package com.master.vhunter.ui.resume;

import android.os.Handler;
import android.os.Message;

class TabSwitchHandler extends Handler
{
    final ResumeManagerFragment fragment;

    TabSwitchHandler(ResumeManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        fragment.pager.mVpager.setCurrentItem(1);
    }
}
