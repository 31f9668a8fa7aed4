/*
 * Supplies notification text for incoming chat messages. onNewMessageNotify starts from the
 * message digest, reshapes it by format type, and prefixes the sender's nickname. The other hooks
 * supply no text and no icon.
 */
package com.master.vhunter.chat.notify;

import android.text.Html;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.exceptions.EaseMobException;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.util.ChatMessageUtil;

class MessageNotifier implements OnMessageNotifyListener {
    final ChatService owner;

    MessageNotifier(ChatService chatService) {
        this.owner = chatService;
    }

    @Override
    public String onLatestMessageNotify(EMMessage message,
                                        int fromUsersNum, int messageNum) {
        return null;
    }

    @Override
    public String onNewMessageNotify(EMMessage message) {
        String str = ChatMessageUtil.getMessageDigest(message, VhunterApp.getApp(null));
        final String expression = VhunterApp.getApp(null).getResources().getString(R.string.expression);
        try {

            int type = ChatHelper.getFormatType(message);
            // For format type 7 the digest is JSON; PersonalName "A", WorkYears 3, PositionName
            // "P", CompanyName "C" gives "A|3PC".
            if (type == 7) {
                Msg_Content content = JSON.parseObject(str, Msg_Content.class);
                str = content.PersonalName + "|" + String.valueOf(content.WorkYears) + content.PositionName + content.CompanyName;
            } else if (type == 8) {
                Msg_Content content = JSON.parseObject(str, Msg_Content.class);
                // Html.fromHtml turns PositionDes into styled text; string concatenation keeps
                // only its characters, not the styling.
                str = content.PositionName + Html.fromHtml(content.PositionDes);
            } else if (message.getType() == EMMessage.Type.TXT) {
                // Replace emoticon codes such as [xx] with the expression label
                str = str.replaceAll("\\[.{2,3}\\]", expression);
            }
            // If reading chat_nick_name throws EaseMobException, nothing is returned here and the
            // method falls through to an empty string.
            return message.getStringAttribute("chat_nick_name") + ": " + str;
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String onSetNotificationTitle(EMMessage message) {
        return null;
    }

    @Override
    public int onSetSmallIcon(EMMessage message) {
        return 0;
    }
}
