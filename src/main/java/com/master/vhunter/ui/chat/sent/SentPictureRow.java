/*
 * Row for an image the current user sent. The image is loaded from the remote URL when the message
 * is flagged as history and from the local file otherwise. Tapping it opens the full-size viewer,
 * and tapping the avatar opens the user's own home. Upload progress callbacks update a percentage
 * label, and success hides the progress views.
 */
package com.master.vhunter.ui.chat.sent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.master.jian.R;
import com.master.vhunter.ui.chat.ShowBigImageActivity;
import com.master.vhunter.ui.chat.helper.ChatRequests;
import com.master.vhunter.util.ImageOptions;

/**
 * row picture sent
 */
public class SentPictureRow extends SentStatusItem {
    private ImageView pictureView;
    private TextView percentageView;
    private EMMessage message;

    public SentPictureRow(Context context) {
        super(context, null, R.layout.row_sent_picture);
    }

    @Override
    public void findViews() {
        super.findViews();
        pictureView = (ImageView) findViewById(R.id.iv_sendPicture);
        percentageView = (TextView) findViewById(R.id.percentage);

        pictureView.setOnClickListener(this);

        findViewById(R.id.iv_userhead).setOnClickListener(this);
    }

    @Override
    public void bindAvatar(EMConversation conversation, int position,
                           String toAvatar) {

        super.bindAvatar(conversation, position, toAvatar);
        message = conversation.getMessage(position);
        // The percentage is hidden on every bind, so a reused row does not show a previous
        // message's upload state.
        percentageView.setVisibility(View.GONE);
        ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
        // Messages whose chat_is_his attribute is true are history items, and only their remote
        // URL is used. The default false covers messages that lack the attribute.
        if (message.getBooleanAttribute("chat_is_his", false) == true) {
            // 历史记录图片
            ImageLoader.getInstance().displayImage(imgBody.getRemoteUrl(),
                    pictureView, ImageOptions.getOptionsForResource(R.drawable.default_image),
                    ImageOptions.getDisplayer());
        } else {
            String localUrl = imgBody.getLocalUrl();
            if (!TextUtils.isEmpty(localUrl)) {
                ImageLoader.getInstance().displayImage("file://" + localUrl,
                        pictureView, ImageOptions.getOptionsForResource(R.drawable.default_image),
                        ImageOptions.getDisplayer());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_sendPicture:
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                Intent intent = new Intent(context, ShowBigImageActivity.class);
                // The viewer gets the remote URL even when the row itself showed the local file.
                intent.putExtra("remotepath", imageBody.getRemoteUrl());
                context.startActivity(intent);
                break;
            case R.id.iv_userhead:
                // A sent row shows the current user's avatar, so tapping it opens the user's own
                // home.
                ChatRequests.openUserHome(context);
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress, String status) {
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
