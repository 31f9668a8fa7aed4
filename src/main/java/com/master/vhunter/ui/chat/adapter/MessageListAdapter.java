/*
 * Adapts a list of official-account message records to ChatItemContainer rows. The list is held by
 * reference: the constructor and setMessages store the caller's list, getMessages hands it back,
 * and appendMessages refills it in place. Changes made to that list elsewhere therefore show after
 * notifyDataSetChanged. Each row is bound with its own record plus the previous record's
 * CreateTime.
 */
package com.master.vhunter.ui.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.base.library.util.CollectionUtil;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.ui.chat.official.ChatItemContainer;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private List<HX_Msg_Content_List> messages;
    private Activity activity;
    private String avatarUrl;


    public MessageListAdapter(List<HX_Msg_Content_List> messages, Activity activity) {
        this.messages = messages;
        this.activity = activity;
    }

    public List<HX_Msg_Content_List> getMessages() {
        return this.messages;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * 替换消息列表，为null时使用空列表
     */
    public void setMessages(List<HX_Msg_Content_List> messages) {
        // Falling back to an empty list keeps getCount and getView working after a null is passed.
        this.messages = messages;
        if (this.messages == null) {
            this.messages = new ArrayList<HX_Msg_Content_List>();
        }
    }

    /**
     * 清空当前消息后加入新消息
     */
    public void appendMessages(List<HX_Msg_Content_List> messages) {
        if (this.messages != null) {
            // Refilling in place keeps the same list object, so any other holder of it sees the
            // new contents too.
            if (!CollectionUtil.isListEmpty(this.messages)) this.messages.clear();
            this.messages.addAll(messages);
        } else {
            this.messages = messages;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HX_Msg_Content_List message = messages.get(position);
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            holder.view = new ChatItemContainer(activity);
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        if (position > 0) {
            // For position 3 the row gets the CreateTime of the record at 2, so it can compare its
            // time with the message above. The first row gets 0L because nothing precedes it.
            holder.view.bindMessage(message, messages.get(position - 1).CreateTime, avatarUrl);
        } else {
            holder.view.bindMessage(message, 0L, avatarUrl);
        }
        return convertView;
    }


    public class MessageViewHolder {
        public ChatItemContainer view;
    }
}
