/*
 * Filters the activity's entrusted-contact list as the user types in the search box. Each change
 * keeps the contacts whose NickName contains the typed text, passes them to refreshContacts and
 * then notifies the contact adapter.
 */
package com.master.vhunter.ui.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.ArrayList;
import java.util.List;

class ContactSearchWatcher implements TextWatcher {
    final HRMsgEntrustResumeActivity owner;

    ContactSearchWatcher(HRMsgEntrustResumeActivity activity){
    	super();
        owner = activity;
    }

    @Override
    public void afterTextChanged(Editable editable){
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    	
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
		// 根据输入进行相应的过滤条件

		String key = owner.searchEdit.getText().toString();

		Logger.info("jiang", "key==" + key);
		if (!TextUtils.isEmpty(key)) {
			// Filtering runs over the full entrustContacts list. An empty key restores
			// entrustContacts instead. If entrustContacts holds no items, nothing is refreshed but the
			// adapter is still notified.
			if (!CollectionUtil.isListEmpty(owner.entrustContacts)) {
				List<Contacts_Result> filterDataList = new ArrayList<Contacts_Result>();

				for (Contacts_Result contact : owner.entrustContacts) {
					Logger.info("jiang", "bean.NickName==" + contact.NickName);
					// A case-sensitive substring test: the key "an" matches the NickName "Jiang"
					// but not "ANNA".
					if (contact.NickName.contains(key)) {
						Logger.warn("jiang", "bean.NickName==" + contact.NickName);
						filterDataList.add(contact);
					}
				}
				owner.refreshContacts(filterDataList);
			}
		} else {
			owner.refreshContacts(owner.entrustContacts);
		}
		// This runs on every branch, so the list redraws after refreshContacts swaps its data.
		owner.contactAdapter.notifyDataSetChanged();
    }
}
