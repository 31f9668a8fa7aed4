/*
 * Row for a received text message. It shows the body with smiley codes turned into images by
 * SmileUtils, and opens the chat partner's details when the avatar is tapped.
 */
package com.master.vhunter.ui.chat.sent;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.SmileUtils;

/**
 * Row for a received text message
 */
public class ReceivedTextRow extends ReadReceiptItem {
    private TextView contentView;
    private EMMessage message;

    public ReceivedTextRow(Context context) {
        super(context, null, R.layout.row_received_message);
        this.context = context;
    }

    @Override
    public void findViews() {
        super.findViews();
        contentView = (TextView) findViewById(R.id.tv_chatcontent);

        // The row handles both long clicks on the text and clicks on the avatar, dispatching by
        // view id.
        contentView.setOnLongClickListener(this);
        findViewById(R.id.iv_userhead).setOnClickListener(this);
    }

    @Override
    public void bindAvatar(EMConversation conversation, int position,
                           String toAvatar) {
        super.bindAvatar(conversation, position, toAvatar);
        message = conversation.getMessage(position);
        TextMessageBody txtBody = (TextMessageBody) message.getBody();
        // getSmiledText returns a Spannable, and BufferType.SPANNABLE keeps the text spannable
        // inside the view.
        Spannable span = SmileUtils.getSmiledText(context,
                txtBody.getMessage());

        // 设置内容
        contentView.setText(span, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The partner comes from the "chat_bean" extra of the hosting
            // ChattingFragmentActivity, so this row must be created with that activity as its
            // context.
            case R.id.iv_userhead:
                // 点击头像
                FriendInfo_Result u = (FriendInfo_Result) ((ChattingFragmentActivity) context).getIntent().getSerializableExtra("chat_bean");
                BaseChatActivity.openUserDetail(u, (Activity) context);
                break;


            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chatcontent:
                break;
            default:
                break;
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
    }

}
