// Stand-in for the chat SDK's group manager (com.easemob, in-process replacement).
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Groups live in memory with their conversations, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
