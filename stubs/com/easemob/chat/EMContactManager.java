// Stand-in for the chat SDK's contact manager (com.easemob, in-process replacement).
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each user's contacts, held with the chat manager of the running application. */
public class EMContactManager {

    private static EMContactManager instance;

    private final EMChatManager chat;
    private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();

    private EMContactManager(EMChatManager chat) {
        this.chat = chat;
    }

    public static synchronized EMContactManager getInstance() {
        EMChatManager chat = EMChatManager.getInstance();
        if (instance == null || instance.chat != chat) {
            instance = new EMContactManager(chat);
        }
        return instance;
    }

    /** Adds a user to the logged-in user's contacts; the reason would go with the request. */
    public synchronized void addContact(String userName, String reason) throws EaseMobException {
        String user = chat.getCurrentUser();
        if (user == null) {
            throw new EaseMobException(EMChatManager.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        if (TextUtils.isEmpty(userName) || userName.equals(user)) {
            throw new EaseMobException(EMChatManager.ERROR_INVALID_USER, "cannot add " + userName);
        }
        List<String> list = contacts.get(user);
        if (list == null) {
            list = new ArrayList<String>();
            contacts.put(user, list);
        }
        if (!list.contains(userName)) {
            list.add(userName);
        }
    }
}
