/*
 * Shared base for sent-message rows that adds send status, delivery and read-receipt indicators on
 * top of BaseMessageRow. Subclasses call findViews and bindAvatar through super before working
 * with their own views. bindAvatar first sets the progress spinner and failure icon from the
 * message status, then the delivered and read labels, then applies the chat_is_his override last.
 */
package com.master.vhunter.ui.chat.sent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.master.jian.R;

public class SentStatusItem extends BaseMessageRow {
    public ImageView statusIcon;
    public TextView ackText;
    public TextView deliveredText;

    public SentStatusItem(Context context, AttributeSet attrs, int layoutId) {
        super(context,attrs,layoutId);
    }

    @Override
    public void findViews() {
        super.findViews();
        deliveredText = (TextView) findViewById(R.id.tv_delivered);
        ackText = (TextView) findViewById(R.id.tv_ack);
        statusIcon = (ImageView) findViewById(R.id.msg_status);
        // The failure icon starts hidden and becomes visible when a bound message has status FAIL.
        statusIcon.setVisibility(GONE);

    }

    @Override
    public void bindAvatar(EMConversation emConversation, int position,String username) {
        final EMMessage message = emConversation.getMessage(position);
        super.bindAvatar(emConversation,position,username);
        // 设置消息SentStatusItem的显示状态
        switch (message.status) {
            case SUCCESS:
                sendProgress.setVisibility(GONE);
                statusIcon.setVisibility(GONE);
                break;
            case FAIL:
                sendProgress.setVisibility(GONE);
                statusIcon.setVisibility(VISIBLE);
                break;
            case INPROGRESS:
                sendProgress.setVisibility(VISIBLE);
                statusIcon.setVisibility(GONE);
                break;
            default:
                break;

        }

        // 单聊范围
        if (message.direct == EMMessage.Direct.SEND
                && message.getChatType() != EMMessage.ChatType.GroupChat && ackText != null) {
            // A read receipt takes priority over delivery: once acked, the read label shows and
            // the delivered label is hidden. INVISIBLE rather than GONE keeps the labels' space.
            if (message.isAcked) {
                if (deliveredText != null) {
                    deliveredText.setVisibility(View.INVISIBLE);
                }
                ackText.setVisibility(View.VISIBLE);
                ackText.setText(R.string.text_ack_msg);
            } else {

                ackText.setVisibility(View.INVISIBLE);
                if (deliveredText != null) {
                    if (message.isDelivered) {
                        deliveredText.setVisibility(View.VISIBLE);
                    } else {
                        deliveredText.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }

        try {
            // Messages marked chat_is_his never show the spinner, and this overrides an INPROGRESS
            // status set above. The single-argument getBooleanAttribute can throw
            // EaseMobException, which is caught so binding still completes.
            if (message.getBooleanAttribute("chat_is_his")) {
                sendProgress.setVisibility(GONE);
            }
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

    }
}
