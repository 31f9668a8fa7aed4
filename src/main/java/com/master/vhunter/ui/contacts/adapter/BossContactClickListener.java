/*
 * Opens the detail screen for the contact behind a tapped avatar. On click it copies the contact's
 * identity fields into a new `FriendInfo_Result`, with `Type` fixed at 1 and `PersonalNo` set to
 * empty. It then passes that object and the adapter's activity to
 * `BaseChatActivity.openUserDetail`.
 */
package com.master.vhunter.ui.contacts.adapter;

import android.view.View;

import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;

class BossContactClickListener implements View.OnClickListener {
    final BossContactsAdapter adapter;
    private final Contacts_Result contact;

    BossContactClickListener(BossContactsAdapter adapter, Contacts_Result contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        final FriendInfo_Result friendResult = new FriendInfo_Result();
        friendResult.EntId = contact.EntId;
        friendResult.Type = 1;
        friendResult.ShopType = contact.ShopType;
        friendResult.RoleType = contact.RoleType;
        // The contact's `UserID` becomes the friend's `UserNo`.
        friendResult.UserNo = contact.UserID;
        friendResult.Avatar = contact.Avatar;
        friendResult.NickName = contact.NickName;
        friendResult.MPone = contact.MPhone;
        friendResult.PersonalNo = "";

        BaseChatActivity.openUserDetail(friendResult, adapter.activity);
    }
}
