/*
 * Opens a call dialog on InvitationActivity that shows shareText and the service phone number
 * UserSession holds for that activity.
 */
package com.master.vhunter.ui.me;

import com.master.vhunter.util.LocaleUtils;
import com.master.vhunter.util.UserSession;

class ShareTextRunnable implements Runnable {
    final InvitationActivity.DemoJavaScriptInterface jsInterface;
    /**
     * Set at construction and shown unchanged in the dialog.
     */
    private final String shareText;

    ShareTextRunnable(InvitationActivity.DemoJavaScriptInterface jsInterface, String shareText) {
        this.jsInterface = jsInterface;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        LocaleUtils.showCallDialog(jsInterface.activity,
                shareText, UserSession.getServicePhone(jsInterface.activity));
    }
}
