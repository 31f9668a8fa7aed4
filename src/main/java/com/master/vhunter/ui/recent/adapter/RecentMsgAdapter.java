package com.master.vhunter.ui.recent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.NetworkUtil;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.chat.OfficialChatActivity;
import com.master.vhunter.ui.recent.RecentFragment;
import com.master.vhunter.ui.recent.dao.MsgHistoryDao;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.recent.bean.MsgHistoryListBean;
import com.master.vhunter.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs a list of recent conversations; tapping a row opens the official or the personal chat
 * screen and marks the conversation read.
 */
public class RecentMsgAdapter extends BaseAdapter implements View.OnClickListener {

    private List<MsgHistoryListBean> messages;
    private Fragment fragment;
    private Activity activity;
    private String pictureText;

    /**
     * The fragment must be attached, since getActivity() is read here and the picture label is
     * resolved once and reused for every row.
     */
    public RecentMsgAdapter(List<MsgHistoryListBean> msgs, BaseFragment2 fragment) {
        this.messages = msgs;
        // A null list becomes an empty one so getCount and getItem never dereference null.
        if (null == messages) {
            this.messages = new ArrayList<>();
        }
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        pictureText = activity.getString(R.string.picture);
    }

    public List<MsgHistoryListBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MsgHistoryListBean> msgs) {
        CollectionUtil.clearItems(messages);
        messages = msgs;
        // Same null rule as the constructor; the previous list is handed to clearItems before
        // being dropped.
        if (null == messages) {
            messages = new ArrayList<>();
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
        // Ids are positions, so they are not stable across calls to setMessages.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgHistoryListBean msg = messages.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_hx_msg, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.cvPhoto = (CircleImageView) convertView.findViewById(R.id.cvPhoto);
            holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            holder.tvCount.setGravity(Gravity.CENTER);
            // The listener is attached once per inflated row; the row's position is supplied
            // through the tag on each bind.
            holder.llView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind because recycled rows move between positions; onClick reads this tag
        // to find the message.
        holder.llView.setTag(position);
        holder.tvTitle.setText(msg.NickName);

        // A non-empty UnRead must be an integer string, or parseInt throws. Zero or negative hides
        // the badge.
        if (!TextUtils.isEmpty(msg.UnRead)) {
            if (Integer.parseInt(msg.UnRead) > 0) {
                holder.tvCount.setVisibility(View.VISIBLE);
                // Counts above 9 are capped: "12" shows "9+", "3" shows "3".
                if (Integer.parseInt(msg.UnRead) > 9) {
                    holder.tvCount.setText("9+");
                } else {
                    holder.tvCount.setText(msg.UnRead);
                }
            } else {
                holder.tvCount.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tvCount.setVisibility(View.INVISIBLE);
        }

        // Content_spa takes precedence over Content when it is non-empty; updateLastMessage writes
        // Content_spa.
        if (msg.FormatType == 2)
            holder.tvContent.setText(pictureText);
        else if (msg.FormatType == 7)
            holder.tvContent.setText(msg.getResumeText(activity));
        else if (msg.FormatType == 8)
            holder.tvContent.setText(msg.getjobText(activity));
        else if (TextUtils.isEmpty(msg.Content_spa))
            holder.tvContent.setText(msg.Content);
        else
            holder.tvContent.setText(msg.Content_spa);

        ImageLoader.getInstance().displayImage(msg.avatar, holder.cvPhoto, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());

        holder.tvTime.setText(msg.getTimeText());
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llView:
                int pos = (Integer) view.getTag();
                Intent intent = new Intent();
                MsgHistoryListBean msg = messages.get(pos);
                int Type = msg.Type;
				intent.putExtra("to_value", Type);
                // ID "10001" opens the official chat even when Type is not 0.
                if (Type == 0 || "10001".equals(msg.ID)) {// 官方
                    intent.setClass(activity, OfficialChatActivity.class);
                    intent.putExtra("userId", msg.ID);
                    // The unread count is passed on only while the network is available.
                    if (NetworkUtil.isNetworkAvailable(activity))
                        intent.putExtra("UnRead", msg.UnRead);
                    intent.putExtra("Logo", msg.avatar);
                    intent.putExtra("name", msg.NickName);
                } else {// 个人
                    intent = new Intent(activity, ChattingFragmentActivity.class);
                    // Type is always 1 here; FriendInfo_Result is Serializable so it can travel as
                    // the "chat_bean" extra.
                    FriendInfo_Result friend = new FriendInfo_Result();
                    friend.Type = 1;
                    friend.Avatar = msg.avatar;
                    friend.NickName = msg.NickName;
                    friend.UserNo = msg.ID;
                    friend.RoleType = msg.RoleType;
                    friend.ShopType = msg.ShopType;
                    friend.EntId = msg.EntId;
                    friend.PersonalNo = msg.PersonalNo;
                    intent.putExtra("chat_bean", friend);
                }

                // The read state is saved only when online, and before the chat starts, so the
                // list refreshes without the badge.
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(msg.UnRead) && !msg.UnRead.equals("0")) {
                        // 连接网络才更新数据库
                        msg.UnRead = "0";
                        // 设置已读
                        MsgHistoryDao.saveMessage(msg);
                        // Only RecentFragment is refreshed; any other host keeps the
                        // old list until it reloads.
                        if (fragment instanceof RecentFragment) {
                            ((RecentFragment) fragment).refreshList();
                        }
                    }
                }
                activity.startActivity(intent);
                break;
        }
    }

    public class ViewHolder {
        public TextView tvTime, tvContent, tvTitle, tvCount;
        private CircleImageView cvPhoto;
        public LinearLayout llView;
    }

}
