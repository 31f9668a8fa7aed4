/*
 * Marks received one-to-one text and location messages as read each time their row is bound, by
 * sending a read acknowledgement to the message's sender.
 */
package com.master.vhunter.ui.chat.sent;

import android.content.Context;
import android.util.AttributeSet;

import com.base.library.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

public class ReadReceiptItem extends BaseMessageRow {
    public ReadReceiptItem(Context context,AttributeSet attrs, int layoutId) {
        super(context,attrs,layoutId);
    }

    @Override
    public void bindAvatar(EMConversation emConversation, int position,String username) {
        super.bindAvatar(emConversation,position,username);
        final EMMessage message = emConversation.getMessage(position);
        // 未回执的单聊文本或位置消息（语音通话除外），发送已读回执
        if (message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) {
            // Skips messages already acked, group messages and those flagged is_voice_call, so
            // each qualifying message is acknowledged once.
            if (!message.isAcked && message.getChatType() != EMMessage.ChatType.GroupChat
                    && !message.getBooleanAttribute("is_voice_call", false)) {
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    // 发送已读回执
                    message.isAcked = true;
                    Logger.warn("ckf", "发送已读回执");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
