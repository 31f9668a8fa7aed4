/*
 * Row for a received image message. It loads the remote image into the picture view and opens a
 * full-screen viewer when the picture is tapped. The first time a one-to-one received image is
 * opened, it sends a read receipt. Tapping the avatar opens the chat partner's detail page, taken
 * from the hosting activity's intent.
 */
package com.master.vhunter.ui.chat.sent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.master.jian.R;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.chat.ShowBigImageActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.ImageOptions;

/**
 * row received picture
 */
public class ReceivedPictureRow extends ReadReceiptItem {

    private ImageView pictureView;
    private TextView percentageView;
    private EMMessage message;
    private int position;

    public ReceivedPictureRow(Context context) {
        super(context, null, R.layout.row_received_picture);
    }

    @Override
    public void findViews() {
        super.findViews();
        pictureView = (ImageView) findViewById(R.id.iv_sendPicture);
        percentageView = (TextView) findViewById(R.id.percentage);
        pictureView.setOnClickListener(this);
        // The progress bar and percentage start hidden. Of the callbacks here, only onSuccess
        // touches their visibility again, and it hides them too.
        sendProgress.setVisibility(View.GONE);
        percentageView.setVisibility(View.GONE);

        findViewById(R.id.iv_userhead).setOnClickListener(this);
    }

    @Override
    public void bindAvatar(EMConversation conversation, int pos,
                           String toAvatar) {
        super.bindAvatar(conversation, pos, toAvatar);
        // position and message are kept so that onClick acts on the message last bound to this
        // reused row.
        position = pos;
        message = conversation.getMessage(position);

        ImageMessageBody imageBody = (ImageMessageBody) message.getBody();

        // With no remote URL nothing is loaded, so the picture view keeps whatever image the row
        // showed before.
        if (imageBody.getRemoteUrl() != null) {
            String remoteUrl = imageBody.getRemoteUrl();
            ImageLoader.getInstance().displayImage(remoteUrl,
                    pictureView, ImageOptions.getOptionsForResource(R.drawable.default_image),
                    ImageOptions.getDisplayer());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_sendPicture:
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                // The viewer receives only the remote URL, under the "remotepath" extra.
                Intent intent = new Intent(context, ShowBigImageActivity.class);
                intent.putExtra("remotepath", imageBody.getRemoteUrl());
                context.startActivity(intent);

                // 如果是接收的消息
                if (message != null && message.direct == EMMessage.Direct.RECEIVE
                        && !message.isAcked
                        && message.getChatType() != EMMessage.ChatType.GroupChat) {
                    // isAcked is set only after ackMessageRead returns, so later taps skip the
                    // receipt. If the call throws, isAcked stays false and the next tap tries
                    // again. Group chat messages never send a receipt here.
                    try {
                        // 告知对方已读这条消息
                        EMChatManager.getInstance().ackMessageRead(
                                message.getFrom(), message.getMsgId());
                        message.isAcked = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_userhead:
                // The context must be a ChattingFragmentActivity whose intent carries a
                // FriendInfo_Result under "chat_bean", or this cast fails.
                FriendInfo_Result u = (FriendInfo_Result) ((ChattingFragmentActivity) context)
                        .getIntent().getSerializableExtra("chat_bean");
                BaseChatActivity.openUserDetail(u, (Activity) context);

            default:
                break;
        }
    }


    @Override
    public void onProgress(final int progress, String status) {
        // Only the text changes here; the percentage view keeps its current visibility.
        percentageView.setText(progress + "%");
    }

    @Override
    public void onSuccess() {
        sendProgress.setVisibility(View.GONE);
        percentageView.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String message) {

    }
}
