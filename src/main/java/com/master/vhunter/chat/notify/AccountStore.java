/*
 * Defines the account settings a chat service reads: username and password accessors and feature
 * flags. Subclasses must supply the credentials and the online, chat, sound and notify flags,
 * while the other flags return fixed defaults unless overridden.
 */
package com.master.vhunter.chat.notify;

public abstract class AccountStore {
    public abstract String getUsername();

    /**
     * Setters report success as a boolean; PreferenceAccountStore returns the SharedPreferences
     * commit result.
     */
    public abstract boolean setUsername(String username);

    public abstract String getPassword();

    public abstract boolean setPassword(String password);

    public abstract boolean isOnline();

    public abstract boolean isChatEnabled();

    public abstract boolean isSoundEnabled();

    public abstract boolean isNotifyEnabled();

    public boolean isHistoryEnabled() {
        return false;
    }

    public boolean isSyncEnabled() {
        return true;
    }

    public boolean shouldLoadFromDB() {
        return false;
    }

    public boolean isTypingEnabled() {
        return false;
    }

    /**
     * OrmAccountStore overrides this to return true.
     */
    public boolean shouldResetDbOnLogout() {
        return false;
    }
}
