/*
 * Specializes the base chat service with an ORM-backed account store, a message notifier, a
 * notification click handler and an incoming-call receiver. Logout wraps the caller's callback in
 * LogoutCallBack, which calls endCallSession and then clears the store's database before reporting
 * success.
 */
package com.master.vhunter.chat.notify;

import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.master.vhunter.chat.core.ChatServiceBase;

public class ChatService extends ChatServiceBase {

	@Override
	public void logout(final EMCallBack callback) {
		// Wrapping puts the call teardown and database cleanup ahead of the caller's success
		// notice.
		super.logout(new LogoutCallBack(this, callback));
	}

    public OrmAccountStore getAccountStore() {
        // The cast assumes accountStore came from createAccountStore below, which returns an
        // OrmAccountStore.
        return (OrmAccountStore) this.accountStore;
    }

    @Override
    protected AccountStore createAccountStore() {
        return new OrmAccountStore(this.context);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected OnMessageNotifyListener createMessageNotifier() {
        return new MessageNotifier(this);
    }

    @Override
    protected OnNotificationClickListener createNotificationClickHandler() {
        return new NotificationClickHandler(this);
    }

    @Override
    protected void registerCallReceiver() {
        super.registerCallReceiver();
        // The broadcast action is taken from the SDK, so the receiver matches whatever action the
        // chat manager uses for incoming calls.
        IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        this.context.registerReceiver(new IncomingCallReceiver(), filter);
    }

    void endCallSession() {
        // Exceptions from endCall are printed and swallowed, so the logout success path still goes
        // on to clear the database.
        try {
            EMChatManager.getInstance().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
