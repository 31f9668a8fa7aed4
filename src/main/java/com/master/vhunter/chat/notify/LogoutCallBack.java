/*
 * Adapts a caller's logout callback: errors and progress pass through unchanged. Success ends the
 * call session, clears the account store's database, and only then notifies the caller, if one was
 * given.
 */
package com.master.vhunter.chat.notify;

import com.easemob.EMCallBack;

/**
 * The callback may be null. Errors are passed to it.
 */
class LogoutCallBack implements EMCallBack {
    final ChatService owner;
    private final EMCallBack callback;

    LogoutCallBack(ChatService chatService, EMCallBack callback) {
        this.owner = chatService;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String error) {
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null) {
            callback.onProgress(progress, status);
        }
    }

    @Override
    public void onSuccess() {
        // Cleanup runs first so the caller's onSuccess sees the call ended and clearDatabase
        // already done.
        owner.endCallSession();
        owner.getAccountStore().clearDatabase();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
