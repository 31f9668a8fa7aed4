/*
 * Backs the message center list from the caller's list of TotalMessage rows: each getView reuses
 * or inflates a list_msg row, writes TypeText and Content, loads Logo through the shared
 * ImageLoader and sets the unread badge from Count.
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
import com.master.vhunter.ui.msg.bean.TotalMessage;
import com.master.vhunter.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One row per message type of the message center: its name, latest content and unread count.
 */
public class TotalMessageAdapter extends BaseAdapter {

    /**
     * Used by reference; after the caller changes it the adapter needs notifyDataSetChanged.
     */
    private final List<TotalMessage> messages;
    private final Activity activity;

    public TotalMessageAdapter(List<TotalMessage> messages, Activity activity) {
        this.messages = messages;
        this.activity = activity;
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
        // Ids are positions and shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is rewritten, badge visibility included, to clear
        // the previous row's values.
        if (convertView == null) {
            // Passing parent with false gives the row its layout params without attaching it; the
            // ListView adds it.
            convertView = activity.getLayoutInflater().inflate(R.layout.list_msg, parent, false);
        }
        TotalMessage message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(message.TypeText);
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(message.Content);
        // Requested on every bind so a recycled icon is replaced by this row's logo.
        ImageLoader.getInstance().displayImage(message.Logo, (ImageView) convertView.findViewById(R.id.ivIcon),
                ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
        TextView countView = (TextView) convertView.findViewById(R.id.tvCount);
        // No count, or 0, hides the badge.
        boolean unread = !TextUtils.isEmpty(message.Count) && !"0".equals(message.Count);
        // Text is set even when the badge is hidden; a null Count shows empty text.
        countView.setText(message.Count);
        // For example Count "5" shows 5, while "0", "" or null hides it; INVISIBLE keeps the
        // badge's space so the row layout does not shift.
        countView.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
