/*
 * Runnable that calls ChatHelper.loginEasemobForUser for the given user result, passing the owner
 * activity's newPassword field and the activity itself.
 */
package com.master.vhunter.ui.me;

import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

class UserInfoSaveTask implements Runnable {

    private final UserInfo_Result result;
    final LogoutCallback owner;

    UserInfoSaveTask(LogoutCallback owner, UserInfo_Result result) {
	    this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void run() {
        ChatHelper.loginEasemobForUser(result, owner.activity.newPassword, owner.activity, true);
    }

}
