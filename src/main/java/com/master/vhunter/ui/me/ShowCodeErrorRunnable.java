/*
 * Works on the InvitationActivity reached through the JavaScript interface: it makes gridContainer
 * visible and logs shareCode. Unlike ShareViewRunnable, it sets no data on the grid.
 */
package com.master.vhunter.ui.me;

import android.view.View;

import com.base.library.util.Logger;

class ShowCodeErrorRunnable implements Runnable {
    final InvitationActivity.DemoJavaScriptInterface jsInterface;

    ShowCodeErrorRunnable(InvitationActivity.DemoJavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.activity.gridContainer.setVisibility(View.VISIBLE);
        Logger.info("dev", "code  无==" + jsInterface.activity.shareCode);
    }
}
