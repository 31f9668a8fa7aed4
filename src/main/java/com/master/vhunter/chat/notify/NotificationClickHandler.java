/*
 * Builds the Intent opened when a chat notification is tapped. It picks the target tab activity
 * from the logged-in user's ShopType. It then adds extras identifying the single chat or group
 * chat and a FriendInfo_Result filled from the message's attributes.
 */
package com.master.vhunter.chat.notify;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.UserSession;

class NotificationClickHandler implements OnNotificationClickListener {
    final ChatService owner;

    NotificationClickHandler(ChatService chatService) {
        this.owner = chatService;
    }


    @Override
    public Intent onNotificationClick(EMMessage message) {
        Intent intent = new Intent();
        // ShopType 0 opens the HR tab and 1 the main tab; any other value falls through to the
        // talent tab.
        if (UserSession.getUserInfo(owner.context).ShopType==0)
            intent.setClass(owner.context, HRMainTabActivity.class);
        else if (UserSession.getUserInfo(owner.context).ShopType==1)
            intent.setClass(owner.context, MainTabActivity.class);
        else{
            intent.setClass(owner.context, TalentMianTabActivity.class);
        }
        EMMessage.ChatType chatType = message.getChatType();
        // Set for both branches; the extras below depend on whether this is a single or group
        // chat.
        intent.putExtra("isShowMainActivty", true);
        if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
            intent.putExtra("userId", message.getFrom());
            // If the nickname read throws, chat_head_url is not added either.
            try {
                intent.putExtra("chat_nick_name", message.getStringAttribute("chat_nick_name"));
                intent.putExtra("chat_head_url", message.getStringAttribute("chat_head_url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // chatType 1 here and 2 in the group branch tell the receiving activity which id extra
            // to read.
            intent.putExtra("chatType", 1);
        } else { // 群聊信息
            // message.getTo()为群聊id
            intent.putExtra("groupId", message.getTo());
            try {
                intent.putExtra("chat_nick_name", message.getStringAttribute("chat_nick_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.putExtra("chatType", 2);
        }
        // Fields are filled in order; the first attribute read that throws leaves that field and
        // all later ones unset, including UserNo and Type.
        FriendInfo_Result bean = new FriendInfo_Result();
        try {
            bean.Avatar = (message.getStringAttribute("chat_head_url"));
            bean.NickName = (message.getStringAttribute("chat_nick_name"));
            bean.RoleType = (message.getIntAttribute("RoleType"));
            bean.ShopType = (message.getIntAttribute("ShopType"));
            // For group messages this is still the sender, while the groupId extra holds the
            // group.
            bean.UserNo = (message.getFrom());
            bean.Type = 1;
            bean.EntId = (message.getStringAttribute("EntId"));
            bean.PersonalNo = (message.getStringAttribute("PersonalNo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("chat_bean", bean);
        return intent;
    }

}
