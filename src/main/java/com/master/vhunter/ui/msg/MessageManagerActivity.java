/*
 * Shows the signed-in user's message categories with their unread counts, and opens the matching
 * message list when a row is tapped. onCreate builds the view, creates the presenter and then
 * calls loadData, which reads a per-user stamp from preferences and requests category totals with
 * it. onSuccess handles a TotalMessageResult by replacing the list and adapter, attaching the
 * click listener, and saving the returned stamp under the same per-user key. A tap clears that
 * category's stored counter, starts the detail screen and zeroes the row's count in place.
 */
package com.master.vhunter.ui.msg;

import com.base.library.net.RequestParams;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.msg.adapter.TotalMessageAdapter;
import com.master.vhunter.ui.msg.presenter.MessagePresenter;
import com.master.vhunter.ui.msg.bean.TotalMessage;
import com.master.vhunter.ui.msg.bean.TotalMessageBean;
import com.master.vhunter.ui.msg.bean.TotalMessageResult;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.PreferenceUtils;

import java.util.List;

/**
 * 消息管理
 */
public class MessageManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private MessagePresenter messagePresenter;

    /**
     * 各消息类型列表
     */
    private ListView messageListView;

    /**
     * 消息类型数据
     */
    private List<TotalMessage> messages;

    /**
     * 消息类型适配器
     */
    private TotalMessageAdapter messageAdapter;

    /**
     * Stamp sent with the totals request; it is the empty string when nothing has been stored for
     * this user yet.
     */
    private String ticks;

    /**
     * Preferences key for the stamp; loadData sets it and onSuccess writes back under it, so
     * loadData must run first.
     */
    private String cacheKey;

    private Intent intent;

    @Override
    public void initView() {
        super.initView();

        messageListView = (ListView) findViewById(R.id.lvMsg);
    }

    @Override
    public void loadData() {
        super.loadData();

        String userId = UserSession.getUserInfo(this).UserID;
        // The key is the user id followed by "msg", so user "42" gives "42msg"; String.valueOf
        // turns a null id into "nullmsg" instead of throwing.
        cacheKey = new StringBuilder(String.valueOf(userId)).append("msg").toString();
        ticks = PreferenceUtils.getPreferences().getString(cacheKey, "");

        // Uses the presenter, which onCreate creates before calling loadData.
        messagePresenter.getTotalMessages(ticks);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_manager_activity);
        messagePresenter = new MessagePresenter(this);
        initView();
        loadData();
    }

    // 按消息类型跳转到对应的消息列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type codes follow TotalMessage: "2" opens notices, "1" opens system messages, and any
        // other non-empty value opens user messages; an empty type opens nothing.
        String type = messages.get(position).Type;
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("2"))//通知
            {
                // The stored counter for the category is reset to 0 before its screen opens.
                PreferenceUtils.getPreferences().edit()
                        .putInt("notice_msg_num", 0).commit();
                intent = new Intent(this, NoticeMsgActivity.class);
                startActivity(intent);
            } else if (type.equals("1"))//系统
            {
                PreferenceUtils.getPreferences().edit().putInt("system_msg_num", 0).commit();//清空消息条数
                intent = new Intent(this, SystemMsgActivity.class);
                startActivity(intent);
            } else//用户
            {
                PreferenceUtils.getPreferences().edit()
                        .putInt("people_msg_num", 0).commit();
                intent = new Intent(this, PeopleMsgActivity.class);
                startActivity(intent);
            }
        }
        // The row's count is zeroed even when the type was empty and no screen opened.
        messages.get(position).Count = "0";
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        // Responses of any other type are ignored.
        if (data instanceof TotalMessageResult) {
            Logger.info("ckf", "onSuccess");
            TotalMessageResult result = (TotalMessageResult) data;
            TotalMessageBean bean = result.Result;
            if (bean != null) {
                // Without a bean the previous stamp is kept and saved again below.
                ticks = bean.Ticks;
            }

            // An empty or missing list leaves the previous list and adapter in place; the click
            // listener is attached only here, so rows cannot be tapped before the first non-empty
            // result.
            if (bean != null && !CollectionUtil.isListEmpty(bean.Messages)) {
                messages = bean.Messages;
                messageAdapter = new TotalMessageAdapter(messages, this);
                messageListView.setAdapter(messageAdapter);
                messageListView.setOnItemClickListener(this);
            }
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }

            PreferenceUtils.getPreferences().edit().putString(cacheKey, ticks).commit();
        }

    }
}
