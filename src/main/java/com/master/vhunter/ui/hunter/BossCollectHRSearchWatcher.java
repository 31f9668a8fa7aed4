/*
 * Filters the activity's hrContacts by the text in searchEdit on each text change and passes the
 * result to the activity's showContacts, then calls notifyDataSetChanged on the activity's
 * adapter. A non-empty key keeps the entries whose NickName contains it, and an empty key passes
 * the full hrContacts list. The watcher reads searchEdit, hrContacts and adapter straight from the
 * activity, so all three must be set before the first text change arrives.
 */
package com.master.vhunter.ui.hunter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.ArrayList;
import java.util.List;

class BossCollectHRSearchWatcher implements TextWatcher {

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field from searchEdit instead of using s, so the key is the field's full
        // current text; typing "Li" gives key "Li".
        String key = activity.searchEdit.getText().toString();
        Logger.info("lin", "key==" + key);
        if (!TextUtils.isEmpty(key)) {
            // If hrContacts holds no items, nothing is filtered and only the notify below runs.
            if (!CollectionUtil.isListEmpty(activity.hrContacts)) {
                List<Contacts_Result> contactsBeans = new ArrayList<Contacts_Result>();
                // contains is called on NickName directly, so an entry with a null NickName throws
                // NullPointerException.
                for (Contacts_Result bean : activity.hrContacts) {
                    Logger.info("lin", "bean.NickName==" + bean.NickName);
                    // Plain case-sensitive substring match against the full hrContacts list.
                    if (bean.NickName.contains(key)) {
                        Logger.warn("lin", "bean.NickName==" + bean.NickName);
                        contactsBeans.add(bean);
                    }
                }
                activity.showContacts(contactsBeans);
            }
        } else {
            // An empty key passes the unfiltered hrContacts list, as it is, to showContacts.
            activity.showContacts(activity.hrContacts);
        }
        // Runs after either branch, even when no showContacts call was made.
        activity.adapter.notifyDataSetChanged();
    }

    public void afterTextChanged(Editable s) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    BossCollectHRSearchWatcher(BossCollectHRActivity activity) {
        this.activity = activity;
    }

    final BossCollectHRActivity activity;
}
