// Stand-in for the chat SDK's callback type (com.easemob, in-process replacement).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
