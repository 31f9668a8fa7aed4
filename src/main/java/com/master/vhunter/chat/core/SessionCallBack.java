package com.master.vhunter.chat.core;

import com.easemob.EMCallBack;

/**
 * Wraps a caller's callback, which may be null. Errors, progress and success are passed on.
 */
class SessionCallBack
        implements EMCallBack {

    final ChatServiceBase owner;
    private final EMCallBack callback;


    SessionCallBack(ChatServiceBase paramChatServiceBase, EMCallBack paramEMCallBack) {
        this.owner = paramChatServiceBase;
        this.callback = paramEMCallBack;
    }

    @Override
    public void onError(int paramInt, String paramString) {
        if (this.callback != null) {
            this.callback.onError(paramInt, paramString);
        }
    }

    @Override
    public void onProgress(int paramInt, String paramString) {
        if (this.callback != null) {
            this.callback.onProgress(paramInt, paramString);
        }
    }

    @Override
    public void onSuccess() {
        // The stored password is cleared before the caller is told of success.
        this.owner.setPassword(null);
        if (this.callback != null){
            this.callback.onSuccess();
        }
            
    }
}
