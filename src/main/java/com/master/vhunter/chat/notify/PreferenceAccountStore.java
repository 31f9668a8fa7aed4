/*
 * Keeps the username and password in default SharedPreferences under "username" and "pwd". The
 * flag methods read the ChatHelper singleton, which the constructor initializes. isChatEnabled and
 * isSoundEnabled both report ChatHelper's sound setting, and isOnline and isNotifyEnabled both
 * report its notification setting.
 */
package com.master.vhunter.chat.notify;

import android.content.Context;
import android.preference.PreferenceManager;

import com.master.vhunter.chat.ChatHelper;

public class PreferenceAccountStore extends AccountStore {
    protected Context context = null;

    public PreferenceAccountStore(Context context) {
        this.context = context;
        // The ChatHelper.getInstance calls in the flag methods below follow this init.
        ChatHelper.init(this.context);
    }

    @Override
    public String getUsername() {
        // Returns null when no username has been saved.
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("username", null);
    }

    @Override
    public boolean setUsername(String username) {
        return PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("username", username).commit();
    }

    @Override
    public String getPassword() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getString("pwd", null);
    }

    @Override
    public boolean setPassword(String password) {
        // commit writes synchronously and returns false on failure; per SharedPreferences, putting
        // null removes the key, so getPassword then returns null.
        return PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("pwd", password).commit();
    }

    @Override
    public boolean isChatEnabled() {
        return ChatHelper.getInstance().isSoundEnabled();
    }


    @Override
    public boolean isNotifyEnabled() {
        return ChatHelper.getInstance().isNotificationEnabled();
    }

    @Override
    public boolean isOnline() {
        return ChatHelper.getInstance().isNotificationEnabled();
    }

    @Override
    public boolean isSoundEnabled() {
        return ChatHelper.getInstance().isSoundEnabled();
    }

    @Override
    public boolean shouldResetDbOnLogout() {
        // OrmAccountStore overrides this to return true.
        return false;
    }
}
