/*
 * Runs the chat-service login for the session user when loginChatService posts it to the UI
 * thread. The password it holds is the stored hash, not the typed password. It logs the session
 * user and a masked password first.
 */
package com.master.vhunter.ui.account.presenter;

import android.app.Activity;

import com.base.library.util.Logger;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.util.UserSession;

class HxLoginRunnable implements Runnable {
    private final Activity activity;
    private final String password;

    HxLoginRunnable(Activity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        Logger.warn("jiang", "UserUtil.gtUserInfo(MainTabActivity.this)==" + UserSession.getUserInfo(this.activity));
        Logger.warn("jiang", "pwd==***");
        ChatHelper.loginEasemobForUser(UserSession.getUserInfo(this.activity), this.password, this.activity, false);
    }
}
