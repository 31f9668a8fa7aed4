/*
 * Passes a caller's EMCallBack through for a session operation. Errors and progress go straight to
 * the caller, if there is one. On success it calls the owner's setPassword with null, then
 * notifies the caller.
 */
package com.master.vhunter.chat.core;

import com.easemob.EMCallBack;

/**
 * Wraps a caller's callback, which may be null. Errors, progress and success are passed on.
 */
class SessionCallBack
        implements EMCallBack {

    final ChatServiceBase owner;
    private final EMCallBack callback;


    SessionCallBack(ChatServiceBase owner, EMCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String error) {
        if (this.callback != null) {
            this.callback.onError(code, error);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (this.callback != null) {
            this.callback.onProgress(progress, status);
        }
    }

    @Override
    public void onSuccess() {
        // This runs before the caller's onSuccess, and it runs even when no callback was given.
        this.owner.setPassword(null);
        if (this.callback != null){
            this.callback.onSuccess();
        }
            
    }
}
