// Stand-in for the chat SDK's chat manager (com.easemob): an in-process replacement with no chat server behind it.
package com.easemob.chat;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Accounts, the logged-in user and each user's conversations, held in memory for the running
 * application. Sending stores the message in its conversation, puts a copy, unread, into the
 * receiver's conversation with the sender, and calls back at once; a message from someone else
 * comes in through deliverMessage, which stores it as unread and broadcasts it.
 */
public class EMChatManager {

    public static final int ERROR_INVALID_USER = -1001;
    public static final int ERROR_WRONG_PASSWORD = -1005;
    public static final int ERROR_NOT_LOGGED_IN = -1010;
    public static final int ERROR_USER_EXISTS = -1015;
    public static final int ERROR_NO_RECEIVER = -1020;
    public static final int ERROR_FILE_NOT_FOUND = -1030;

    private static final String ACTION = "com.easemob.chat.";
    private static EMChatManager instance;

    private final Application app;
    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, EMMessage> messages = new Hashtable<String, EMMessage>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private String currentUser;
    private final EMChatOptions chatOptions = new EMChatOptions();

    private EMChatManager(Application app) {
        this.app = app;
    }

    /** One manager per running application: a new application starts with no accounts and no messages. */
    public static synchronized EMChatManager getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || (app != null && instance.app != app)) {
            instance = new EMChatManager(app);
        }
        return instance;
    }

    public synchronized void createAccountOnServer(String user, String password) throws EaseMobException {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            throw new EaseMobException(ERROR_INVALID_USER, "user name and password are needed");
        }
        if (accounts.containsKey(user)) {
            throw new EaseMobException(ERROR_USER_EXISTS, "user " + user + " exists");
        }
        accounts.put(user, password);
    }

    /** Logs in; an account made here must give its password, one made elsewhere (by the app's server) is taken as it comes. */
    public void login(String user, String password, EMCallBack callback) {
        synchronized (this) {
            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                callback.onError(ERROR_INVALID_USER, "user name and password are needed");
                return;
            }
            if (accounts.containsKey(user) && !accounts.get(user).equals(password)) {
                callback.onError(ERROR_WRONG_PASSWORD, "wrong password for " + user);
                return;
            }
            currentUser = user;
        }
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The nick would go with pushes to the user's other devices; there are none here, so only a logged-in user succeeds. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    /** Every conversation is held in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The logged-in user's conversations by user name or group id. */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return conversationsOf(currentUser == null ? "" : currentUser);
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> table = conversations.get(user);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            conversations.put(user, table);
        }
        return table;
    }

    public synchronized EMConversation getConversation(String userName) {
        return conversation(getAllConversations(), userName);
    }

    private static EMConversation conversation(Hashtable<String, EMConversation> table, String userName) {
        EMConversation conversation = table.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            table.put(userName, conversation);
        }
        return conversation;
    }

    public EMMessage getMessage(String msgId) {
        return msgId == null ? null : messages.get(msgId);
    }

    void index(EMMessage message) {
        messages.put(message.getMsgId(), message);
    }

    private static String peer(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat || message.direct == EMMessage.Direct.SEND
                ? message.getTo() : message.getFrom();
    }

    /**
     * A message sent to another user reaches him: a copy of it, unread, goes into his conversation with
     * the sender, where his conversations list it once he has logged in (as deliverMessage brings one in).
     */
    private void handOn(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.Chat && !message.getTo().equals(currentUser)) {
            EMMessage received = message.copy(EMMessage.Direct.RECEIVE);
            received.unread = true;
            conversation(conversationsOf(message.getTo()), message.getFrom()).addMessage(received);
        }
    }

    /** Sends a message: a file body gets the address of its file, the message goes into the receiver's conversation. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        int error = 0;
        String text = null;
        synchronized (this) {
            if (currentUser == null) {
                error = ERROR_NOT_LOGGED_IN;
                text = "not logged in";
            } else if (TextUtils.isEmpty(message.getTo())) {
                error = ERROR_NO_RECEIVER;
                text = "no receiver";
            } else if (message.getBody() instanceof FileMessageBody) {
                FileMessageBody body = (FileMessageBody) message.getBody();
                if (body.remoteUrl == null) {
                    File file = new File(body.localUrl == null ? "" : body.localUrl);
                    if (file.isFile()) {
                        body.remoteUrl = Uri.fromFile(file).toString();
                    } else {
                        error = ERROR_FILE_NOT_FOUND;
                        text = "no file " + body.localUrl;
                    }
                }
            }
            if (error == 0) {
                if (message.getFrom() == null) {
                    message.setFrom(currentUser);
                }
                message.direct = EMMessage.Direct.SEND;
                getConversation(peer(message)).addMessage(message);
                handOn(message);
                message.status = EMMessage.Status.SUCCESS;
            } else {
                message.status = EMMessage.Status.FAIL;
            }
        }
        if (callback == null) {
            return;
        }
        if (error == 0) {
            callback.onSuccess();
        } else {
            callback.onError(error, text);
        }
    }

    /**
     * A message from another user reaches the logged-in user: it is stored in its conversation as
     * unread and goes out as an ordered broadcast on the new-message action (extras "from" and
     * "msgid"); a command message is not stored in a conversation and goes out on the command
     * action (extras "msgid", "from" and the message itself as "message").
     */
    public void deliverMessage(EMMessage message) {
        synchronized (this) {
            message.direct = EMMessage.Direct.RECEIVE;
            if (message.getTo() == null) {
                message.setReceipt(currentUser);
            }
            if (message.getType() == EMMessage.Type.CMD) {
                index(message);
            } else {
                message.unread = true;
                getConversation(peer(message)).addMessage(message);
            }
        }
        if (app == null) {
            return;
        }
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        Intent intent = new Intent(cmd ? getCmdMessageBroadcastAction() : getNewMessageBroadcastAction());
        intent.putExtra("from", message.getFrom());
        intent.putExtra("msgid", message.getMsgId());
        if (cmd) {
            intent.putExtra("message", message);
        }
        app.sendOrderedBroadcast(intent, null);
    }

    /** Tells the sender that a received message was read. */
    public synchronized void ackMessageRead(String userName, String msgId) throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        EMMessage message = getMessage(msgId);
        if (message != null) {
            message.isAcked = true;
        }
    }

    /** There are no voice calls in this stand-in, so there is no call to end. */
    public void endCall() {
    }

    public String getNewMessageBroadcastAction() {
        return ACTION + "NEW_MESSAGE";
    }

    public String getAckMessageBroadcastAction() {
        return ACTION + "ACK_MESSAGE";
    }

    public String getDeliveryAckMessageBroadcastAction() {
        return ACTION + "DELIVERY_ACK_MESSAGE";
    }

    public String getCmdMessageBroadcastAction() {
        return ACTION + "CMD_MESSAGE";
    }

    public String getIncomingCallBroadcastAction() {
        return ACTION + "INCOMING_CALL";
    }
}
