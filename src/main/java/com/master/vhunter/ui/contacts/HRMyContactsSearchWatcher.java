/*
 * Live search for HRMyContactsBossActivity. On each text change it reads the whole search box,
 * filters the activity's contacts by nickname and pushes the matches into the activity's adapter.
 * An empty box restores the full list. Every change ends with notifyDataSetChanged so the list
 * redraws with whatever items the adapter now holds.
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

class HRMyContactsSearchWatcher implements TextWatcher {
    HRMyContactsSearchWatcher(HRMyContactsBossActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The query comes from the activity's EditText rather than from s, so the filter always
        // uses the complete current text.
        String key = activity.searchEdit.getText().toString();
        Logger.info("jiang", "key==" + key);
        if (!TextUtils.isEmpty(key)) {
            // Filters the activity's full contacts list, so each keystroke matches against all
            // contacts. An empty contacts list is left unchanged.
            if (!CollectionUtil.isListEmpty(activity.contacts)) {
                List<Contacts_Result> searchBeans = new ArrayList<Contacts_Result>();
                for (Contacts_Result bean : activity.contacts) {
                    Logger.info("jiang", "bean.NickName==" + bean.NickName);
                    // The match is a case-sensitive substring test: the key "an" keeps "Zhang" but
                    // not "Anna". Contacts without a nickname are skipped.
                    if (bean.NickName != null
                            && bean.NickName.contains(key)) {

                        Logger.warn("jiang",
                                "bean.NickName==" + bean.NickName);
                        searchBeans.add(bean);
                    }
                }
                activity.adapter.setItems(searchBeans);

            }
        } else {
            // Passes the activity's own list back to the adapter, so the unfiltered contacts show
            // again.
            activity.adapter.setItems(activity.contacts);
        }

        activity.adapter.notifyDataSetChanged();
    }

    final HRMyContactsBossActivity activity;
}
