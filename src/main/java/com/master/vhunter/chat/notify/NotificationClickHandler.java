package com.master.vhunter.chat.notify;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.UserSession;

/**
 * Builds the intent that is opened when a chat notification is tapped.
 */
class NotificationClickHandler implements OnNotificationClickListener {
    final ChatService owner;

    NotificationClickHandler(ChatService chatService) {
        this.owner = chatService;
    }


    @Override
    public Intent onNotificationClick(EMMessage paramEMMessage) {
        Intent localIntent = new Intent();
        // ShopType 0 opens HRMainTabActivity, 1 opens MainTabActivity, and any other value opens
        // TalentMianTabActivity.
        if (UserSession.getUserInfo(owner.context).ShopType==0)
            localIntent.setClass(owner.context, HRMainTabActivity.class);
        else if (UserSession.getUserInfo(owner.context).ShopType==1)
            localIntent.setClass(owner.context, MainTabActivity.class);
        else{
            localIntent.setClass(owner.context, TalentMianTabActivity.class);
        }
        EMMessage.ChatType chatType = paramEMMessage.getChatType();
        localIntent.putExtra("isShowMainActivty", true);
        if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
            localIntent.putExtra("userId", paramEMMessage.getFrom());
            // A failed attribute read is only logged. Extras set before the failure stay on the
            // intent.
            try {
                localIntent.putExtra("chat_nick_name", paramEMMessage.getStringAttribute("chat_nick_name"));
                localIntent.putExtra("chat_head_url", paramEMMessage.getStringAttribute("chat_head_url"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The chatType extra is 1 for one-to-one chats and 2 for groups.
            localIntent.putExtra("chatType", 1);
        } else { // 群聊信息
            // message.getTo()为群聊id
            localIntent.putExtra("groupId", paramEMMessage.getTo());
            try {
                localIntent.putExtra("chat_nick_name", paramEMMessage.getStringAttribute("chat_nick_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            localIntent.putExtra("chatType", 2);
        }
        FriendInfo_Result bean = new FriendInfo_Result();
        // The first failed read stops filling the bean. Later fields keep their defaults, and the
        // partly filled bean is still attached.
        try {
            bean.Avatar = (paramEMMessage.getStringAttribute("chat_head_url"));
            bean.NickName = (paramEMMessage.getStringAttribute("chat_nick_name"));
            bean.RoleType = (paramEMMessage.getIntAttribute("RoleType"));
            bean.ShopType = (paramEMMessage.getIntAttribute("ShopType"));
            bean.UserNo = (paramEMMessage.getFrom());
            bean.Type = 1;
            bean.EntId = (paramEMMessage.getStringAttribute("EntId"));
            bean.PersonalNo = (paramEMMessage.getStringAttribute("PersonalNo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        localIntent.putExtra("chat_bean", bean);
        return localIntent;
    }

}
