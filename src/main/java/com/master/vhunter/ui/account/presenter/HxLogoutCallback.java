/*
 * Receives the chat logout result: failures are logged with their code and message, while progress
 * and success are ignored.
 */
package com.master.vhunter.ui.account.presenter;

import com.base.library.util.Logger;
import com.easemob.EMCallBack;

class HxLogoutCallback implements EMCallBack {
    @Override
    public void onError(int code, String message) {
        Logger.debug("hx", "注销失败，arg0==" + code + "arg1===" + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
    }
}
