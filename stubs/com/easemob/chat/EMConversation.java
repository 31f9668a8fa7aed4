// Stand-in for the chat SDK's conversation (com.easemob, in-process replacement).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The messages exchanged with one user or group, oldest first, all held in memory. */
public class EMConversation {

    private final String userName;
    private boolean group;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public EMMessage getMessage(String msgId) {
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Adds a message unless one with its id is here already; messages stay in time order. */
    public void addMessage(EMMessage message) {
        synchronized (messages) {
            if (getMessage(message.getMsgId()) != null) {
                return;
            }
            int i = messages.size();
            while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) {
                i--;
            }
            messages.add(i, message);
        }
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            group = true;
        }
        EMChatManager.getInstance().index(message);
    }

    public int getUnreadMsgCount() {
        int n = 0;
        synchronized (messages) {
            for (EMMessage message : messages) {
                if (message.unread) {
                    n++;
                }
            }
        }
        return n;
    }

    public void resetUnreadMsgCount() {
        synchronized (messages) {
            for (EMMessage message : messages) {
                message.unread = false;
            }
        }
    }

    /** Messages older than the given one, at most count of them: none, as every message is already held here. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
        return new ArrayList<EMMessage>();
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int count) {
        return loadMoreMsgFromDB(startMsgId, count);
    }
}
