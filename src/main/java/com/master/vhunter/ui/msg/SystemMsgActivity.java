/*
 * Shows system messages by requesting category "1". onCreate builds the view and creates the
 * presenter before loadData, because loadData uses the presenter. onSuccess binds the list, or it
 * falls back to a toast and the empty view when the response has no messages.
 */
package com.master.vhunter.ui.msg;

import com.base.library.net.RequestParams;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.msg.adapter.MessageTypeAdapter;
import com.master.vhunter.ui.msg.presenter.MessagePresenter;
import com.master.vhunter.ui.msg.bean.MessageType;
import com.master.vhunter.ui.msg.bean.MessageTypeResult;
import com.master.vhunter.util.ToastView;

import java.util.List;

/**
 * 系统消息内容显示
 */
public class SystemMsgActivity extends BaseActivity {


    private MessagePresenter messagePresenter;

    private ListView listView;
    private List<MessageType> messages;
    private MessageTypeAdapter messageAdapter;
    private LinearLayout emptyView;
    /**
     * Context handed to the adapter; it is the same object as this.
     */
    private Activity activity;

    @Override
    public void initView() {
        super.initView();

        emptyView = (LinearLayout) findViewById(R.id.llEmpty);
        listView = (ListView) findViewById(R.id.lvMsg);
        mLayoutTitle.setTitleName(R.string.MessageType_System);
    }

    @Override
    public void loadData() {
        super.loadData();

        // "1" is the system-message code, the code MessageManagerActivity routes here.
        messagePresenter.getMessageList("1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        messagePresenter = new MessagePresenter(this);
        activity = this;
        initView();
        loadData();
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        if (data instanceof MessageTypeResult) {
            // A null Result is treated the same as an empty list.
            messages = ((MessageTypeResult) data).Result != null ? ((MessageTypeResult) data).Result.Messages : null;
            if (!CollectionUtil.isListEmpty(messages)) {
                // The adapter is given the matching category code "1".
                messageAdapter = new MessageTypeAdapter(messages, activity, "1");
                listView.setAdapter(messageAdapter);
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                ToastView.showToastShort(R.string.ToastMessageNull);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
