/*
 * Runnable that calls ChatHelper.loginEasemobForUser for the given user result, passing the owner
 * activity's password field and the activity itself.
 */
package com.master.vhunter.ui.me;

import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

class RoleInfoSaveTask implements Runnable {

    private final UserInfo_Result result;
    final LogoutCallback2 owner;

    RoleInfoSaveTask(LogoutCallback2 owner, UserInfo_Result result) {
	    this.owner = owner;
        this.result = result;
    }
    
    @Override
    public void run() {
        ChatHelper.loginEasemobForUser(result, owner.activity.password, owner.activity, true);
    }

}
