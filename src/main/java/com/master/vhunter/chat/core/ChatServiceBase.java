package com.master.vhunter.chat.core;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.master.vhunter.chat.notify.AccountStore;

/**
 * The app's side of the chat SDK: the chat account's user name and password (kept in the account
 * store the subclass makes), set-up of the SDK for this app, and logout. The application creates
 * it when its class loads and calls init once it has a context.
 */
public abstract class ChatServiceBase {

    public Context context;
    protected AccountStore accountStore;
    private String userName;
    private String password;

    /**
     * Sets the service up for the application once (another call with the same context does
     * nothing): makes the account store, gives the SDK the app's notification text and tap
     * handling, adds the listeners and the call receiver.
     */
    public synchronized void init(Context context) {
        if (context == this.context) {
            return;
        }
        this.context = context;
        userName = null;
        password = null;
        accountStore = createAccountStore();
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setNotifyText(createMessageNotifier());
        options.setOnNotificationClickListener(createNotificationClickHandler());
        initListeners();
        registerCallReceiver();
    }

    protected abstract AccountStore createAccountStore();

    protected abstract OnMessageNotifyListener createMessageNotifier();

    protected abstract OnNotificationClickListener createNotificationClickHandler();

    /** Listeners on the SDK beyond the notification ones; none here. */
    protected void initListeners() {
    }

    /** Receiver for the SDK's incoming-call broadcast; none here. */
    protected void registerCallReceiver() {
    }

    public String getUserName() {
        if (userName == null) {
            userName = accountStore.getUsername();
        }
        return userName;
    }

    public void setUserName(String userName) {
        if (accountStore.setUsername(userName)) {
            this.userName = userName;
        }
    }

    public String getPassword() {
        if (password == null) {
            password = accountStore.getPassword();
        }
        return password;
    }

    /** Stores the password; null clears it. */
    public void setPassword(String password) {
        if (accountStore.setPassword(password)) {
            this.password = password;
        }
    }

    /** Logs out of the chat server; on success the stored password is cleared, then the callback (may be null) is told. */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(new SessionCallBack(this, callback));
    }
}
