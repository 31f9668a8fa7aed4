/*
 * Base chat row that inflates a given layout into itself and loads either the sender's avatar or
 * the current user's avatar for a conversation message. It hides its sending progress bar when the
 * EMCallBack reports success or error. Subclasses extend findViews and bindAvatar to look up and
 * fill their own views.
 */
package com.master.vhunter.ui.chat.sent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.EMCallBack;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.master.jian.R;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;

import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

/**
 * 此封装可以通过传入的方式得到不同的 View而不是传值
 */
public class BaseMessageRow extends LinearLayout implements View.OnClickListener,
        View.OnLongClickListener, EMCallBack {

    private ImageView avatarView;

    public ProgressBar sendProgress;

    private Map<String, Timer> pendingTimers = new Hashtable<String, Timer>();

    public Context context;

    @SuppressLint("NewApi")
    public BaseMessageRow(Context context, AttributeSet attrs, int resourceId) {
        super(context, attrs, resourceId);
        this.context = context;
        // Attaching the inflated views to this row (true) makes them its children, so findViews
        // can find them by id.
        LayoutInflater.from(context).inflate(resourceId, this,
                true);
        // findViews is called from the constructor, so an override runs before the subclass's own
        // field initializers. The shown subclasses declare their view fields without initializers,
        // so the values assigned here are kept.
        findViews();
    }

    public void findViews() {
        avatarView = (ImageView) findViewById(R.id.iv_userhead);
        sendProgress = (ProgressBar) findViewById(R.id.pb_sending);
    }

    /**
     * The avatar comes from toAvatar for received messages and from the logged-in user's profile
     * for sent ones. A message with any other direction leaves the image unchanged.
     */
    public void bindAvatar(EMConversation conversation, int position,
                           String toAvatar) {

        EMMessage message = conversation.getMessage(position);
        if (message.direct == EMMessage.Direct.RECEIVE) {

            ImageLoader.getInstance().displayImage(toAvatar, avatarView,
                    ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    // 群聊消息暂不做额外处理
                }
            }

        } else if (message.direct == EMMessage.Direct.SEND) {
            ImageLoader.getInstance().displayImage(
                    UserSession.getUserInfo(context).Avatar, avatarView,
                    ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onSuccess() {
        // Send completion hides the spinner whether it succeeds or fails. onProgress does nothing
        // at this level.
        sendProgress.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String message) {
        sendProgress.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress, String status) {

    }

}
