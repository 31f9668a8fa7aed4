/*
 * Shows user messages by requesting category "3". onCreate builds the view, creates the presenter
 * and asks for the list. onSuccess fills the list, or it shows a toast and the empty view when
 * nothing arrives. MessageManagerActivity opens this screen for any non-empty type other than "1"
 * or "2".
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
 * 用户消息内容显示
 */
public class PeopleMsgActivity extends BaseActivity {

    private MessagePresenter messagePresenter;

    private ListView listView;
    private List<MessageType> messages;
    private MessageTypeAdapter messageAdapter;
    private LinearLayout emptyView;
    /**
     * Context passed to the adapter; it is the same object as this.
     */
    private Activity activity;

    @Override
    public void initView() {
        super.initView();

        emptyView = (LinearLayout) findViewById(R.id.llEmpty);
        listView = (ListView) findViewById(R.id.lvMsg);
        mLayoutTitle.setTitleName(R.string.MessageType_People);
    }

    @Override
    public void loadData() {
        super.loadData();

        // "3" is the user-message code from TotalMessage.
        messagePresenter.getMessageList("3");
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
            // A null Result is handled like an empty list.
            messages = ((MessageTypeResult) data).Result != null ? ((MessageTypeResult) data).Result.Messages : null;
            if (!CollectionUtil.isListEmpty(messages)) {
                // The same category code "3" is given to the adapter.
                messageAdapter = new MessageTypeAdapter(messages, activity, "3");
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
