/*
 * Shows a sent text message together with its delivery status. The text is passed through
 * SmileUtils.getSmiledText to get a Spannable before display. Tapping the avatar opens the user
 * home page through ChatRequests.
 */
package com.master.vhunter.ui.chat.sent;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;
import com.master.vhunter.ui.chat.helper.ChatRequests;
import com.master.vhunter.util.SmileUtils;

/**
 * 发送的文本消息
 *
 */
public class SentTextItem extends SentStatusItem {
    private TextView contentText;

    public SentTextItem(Context context) {
        super(context, null, R.layout.row_sent_message);
        this.context = context;
    }

    @Override
    public void findViews() {
        super.findViews();
        contentText = (TextView) findViewById(R.id.tv_chatcontent);
        // The content text receives long presses, which onLongClick leaves unconsumed by returning
        // false.
        contentText.setOnLongClickListener(this);
        findViewById(R.id.iv_userhead).setOnClickListener(this);
    }

    @Override
    public void bindAvatar(EMConversation emConversation, int position,String username) {
        final EMMessage message = emConversation.getMessage(position);
        super.bindAvatar(emConversation,position,username);
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // The body must be a TextMessageBody. The message is fetched before super binds the shared
        // row parts, including the status indicators.
        Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
        // 设置内容
        contentText.setText(span, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_userhead:
                ChatRequests.openUserHome(context);
                break;

        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {

        }
        // Returns false for every view, so no long press is consumed here.
        return false;
    }

    @Override
    public void onError(int error, String errorMsg) {
        super.onError(error, errorMsg);
        // Logs the error code and message after the superclass's onError has run.
        Logger.warn("ckf", "ChatItemSendTxt----------错误码==" + error + "错误提示===" + errorMsg);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onProgress(final int progress, String status) {
    }
}
