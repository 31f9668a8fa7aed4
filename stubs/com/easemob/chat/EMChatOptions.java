// Stand-in for the chat SDK's options (com.easemob, in-process replacement).
package com.easemob.chat;

/**
 * What the app tells the chat SDK about its notifications: the text of a new-message notification
 * and the screen a tap on it opens. The stand-in keeps them and posts no notification of its own
 * (the app's HxService does).
 */
public class EMChatOptions {

    private OnMessageNotifyListener notifyListener;
    private OnNotificationClickListener notificationClickListener;

    public void setNotifyText(OnMessageNotifyListener listener) {
        this.notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.notificationClickListener = listener;
    }
}
