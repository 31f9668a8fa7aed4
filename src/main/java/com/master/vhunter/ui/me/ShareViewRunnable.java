/*
 * Reveals the share grid on InvitationActivity and logs its shareCode. It then calls getShareView
 * and fills shareGridView with the activity, its shareService and its shareInfo.
 */
package com.master.vhunter.ui.me;

import android.view.View;

import com.base.library.util.Logger;

class ShareViewRunnable implements Runnable {
    final InvitationActivity.DemoJavaScriptInterface jsInterface;

    ShareViewRunnable(InvitationActivity.DemoJavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.activity.gridContainer.setVisibility(View.VISIBLE);
        Logger.info("dev", "code==" + jsInterface.activity.shareCode);
        // getShareView runs before setData reads the activity's share fields.
        jsInterface.activity.getShareView();
        jsInterface.activity.shareGridView.setData(jsInterface.activity,
                jsInterface.activity.shareService, jsInterface.activity.shareInfo);
    }
}
