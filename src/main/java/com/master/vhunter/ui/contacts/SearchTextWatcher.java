/*
 * Filters the activity's contact list as the user types in its search field. Each text change
 * swaps the adapter's items for either a filtered copy or the full `activity.results` list, then
 * refreshes the list.
 */
package com.master.vhunter.ui.contacts;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.ArrayList;
import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final PhoneContactsActivity activity;

    SearchTextWatcher(PhoneContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The key is read from `activity.searchEdit` rather than from `s`, so it is always the
        // field's whole current text.
        String key = activity.searchEdit.getText().toString();
        Logger.info("jiang", "key==" + key);
        // A non-empty key keeps only contacts whose `NickName` contains it as an exact,
        // case-sensitive substring; contacts with a null `NickName` never match. If `results` is
        // empty, the adapter's items are left as they were.
        if (!TextUtils.isEmpty(key)) {
            //使用过滤
            if (!CollectionUtil.isListEmpty(activity.results)) {
                List<Contacts_Result> newlist = new ArrayList<Contacts_Result>();
                for (Contacts_Result bean : activity.results) {
                    Logger.info("jiang", "bean.NickName==" + bean.NickName);
                    if (bean.NickName != null && bean.NickName.contains(key)) {
                        Logger.warn("jiang", "bean.NickName==" + bean.NickName);
                        newlist.add(bean);
                    }
                }
                activity.adapter.setItems(newlist);
            }

        } else {
            // Clearing the field restores the full, unfiltered list.
            activity.adapter.setItems(activity.results);
        }
        // This runs on every path, including when no filtering happened.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
