package com.master.vhunter.ui.me;

import com.easemob.EMCallBack;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

/**
 * Chat logout after the password was changed by SMS validation: once logged out, the chat
 * account is logged in again for the user with the new password (UserInfoSaveTask, on the UI
 * thread).
 */
class LogoutCallback implements EMCallBack {
    final ModPwdValidateActivity activity;
    private final UserInfo_Result result;

    LogoutCallback(ModPwdValidateActivity activity, UserInfo_Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new UserInfoSaveTask(this, result));
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
