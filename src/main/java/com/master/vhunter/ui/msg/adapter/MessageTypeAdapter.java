/*
 * Feeds a ListView from the caller's list of MessageType rows, inflating msg_left_content once per
 * recycled view and refilling every field on each getView. The picture is hidden when Image is
 * empty and otherwise loaded by the shared ImageLoader with options from ImageOptions.
 */
package com.master.vhunter.ui.msg.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.msg.bean.MessageType;
import com.master.vhunter.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The messages of one type (1 system, 2 notice, 3 user): title, date, content and a picture when
 * the message has one.
 */
public class MessageTypeAdapter extends BaseAdapter {

    /**
     * Held as given, not copied: the caller edits this same list and must then call
     * notifyDataSetChanged.
     */
    private final List<MessageType> messages;
    private final Activity activity;
    /** The type code the list was loaded with. */
    private final String type;

    public MessageTypeAdapter(List<MessageType> messages, Activity activity, String type) {
        this.messages = messages;
        this.activity = activity;
        this.type = type;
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
        // The position doubles as id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the old message's views, which is why every field and the picture's
        // visibility are set again below.
        if (convertView == null) {
            // parent is passed for layout params and false keeps the ListView in charge of
            // attaching the row.
            convertView = activity.getLayoutInflater().inflate(R.layout.msg_left_content, parent, false);
        }
        MessageType message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(message.Title);
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(message.CreatedTime);
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(message.Content);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivIcon);
        // Set on every bind in both directions, because a recycled row may come from a message
        // with or without a picture.
        imageView.setVisibility(TextUtils.isEmpty(message.Image) ? View.GONE : View.VISIBLE);
        // Called for each bind, even with an empty Image, so the recycled ImageView gets this
        // row's picture request rather than the last one.
        ImageLoader.getInstance().displayImage(message.Image, imageView,
                ImageOptions.getOptionsForResource(R.drawable.default_image), ImageOptions.getDisplayer());
        return convertView;
    }
}
