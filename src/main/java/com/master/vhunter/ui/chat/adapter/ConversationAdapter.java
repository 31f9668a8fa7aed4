/*
 * Lists the messages of one EaseMob chat conversation, fetched by id from the shared
 * EMChatManager, showing each in a recycled MessageItemView. Count and items are read from the
 * EMConversation on every call rather than copied, so notifyDataSetChanged after new messages
 * arrive is enough to show them. setAvatarUrl only stores the URL, and rows pick it up on their
 * next bind.
 */
package com.master.vhunter.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.master.vhunter.ui.chat.sent.MessageItemView;

import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

/**
 * Binds each message of one chat conversation to a MessageItemView, passing on the other
 * party's avatar URL.
 */
public class ConversationAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private EMConversation conversation;
    private String conversationId;
    private String avatarUrl;
    private Map<String, Timer> timers = new Hashtable<String, Timer>();

    public ConversationAdapter(Context context, String userName, int chatType) {
        this.conversationId = userName;
        this.context = context;
        // The conversation is looked up once, here, and the userName argument serves as its id.
        conversation = EMChatManager.getInstance().getConversation(conversationId);
    }

    public EMMessage getMessage(int position) {
        return conversation.getMessage(position);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int getCount() {
        return conversation.getMsgCount();
    }

    @Override
    public Object getItem(int arg0) {
        return getMessage(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are plain positions, so they shift if messages are inserted before a row.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder;
        if (convertView == null) {
            holder = new ConversationViewHolder();
            holder.view = new MessageItemView(context);
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }
        // Runs for fresh and recycled rows alike, so a reused view is fully rebound with the
        // conversation, its position and the current avatar URL.
        holder.view.bindMessage(conversation, position, avatarUrl);
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }


    class ConversationViewHolder {
        private MessageItemView view;
    }

}
