/*
 * Shows the device's contacts matched against server users, with an alphabet sidebar, live search
 * and a follow button on each row. onCreate calls initAll, which finds the views, posts a
 * CallLogLoader, registers a "PhoneContacts" refresh receiver and attaches an empty adapter. A
 * Contacts reply in onSuccess passes each result to ChatHelper with the phone number at the same
 * index, sorts the rows and sets the per-user "isContacts" flag that AddressBookClickListener
 * reads.
 */
package com.master.vhunter.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.contacts.adapter.InviteContactsAdapter;
import com.master.vhunter.ui.contacts.bean.Contacts;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.request.ContactsRequest;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.Sidebar2;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Package com.master.vhunter.ui.contacts
 * @Description: 通讯录页面
 */
public class PhoneContactsActivity extends BaseActivity2 implements View.OnClickListener {

    private ListView listView;
    private Sidebar2 sidebar;
    private TextView headerView;
    private JobRequests jobHelper;
    InviteContactsAdapter adapter;
    /**
     * Holds the index of the row whose follow button was tapped last.
     */
    private int position;
    ContactsRequest contactsHelper;
    EditText searchEdit;
    // 通讯录号码集合
    ArrayList<String> phoneNumbers = new ArrayList<String>();
    // 通讯录结果集合
    List<Contacts_Result> results = new ArrayList<Contacts_Result>();
    private ContactsRefreshReceiver receiver;

    /**
     * 匹配通讯录结果处理
     *
     * @param contacts
     */
    private void loadContacts(List<Contacts_Result> contacts) {
        // Clearing first makes a refresh replace the rows rather than append to them. results is
        // the list that onSuccess hands to the adapter.
        results.clear();

        if (!CollectionUtil.isListEmpty(contacts)) {
            try {
                for (int i = 0; i < contacts.size(); i++) {
                    // Results and numbers are paired by index, so phoneNumbers must line up with
                    // the order of the server's results. A shorter phoneNumbers list throws here
                    // and lands in the catch.
                    ChatHelper.setContactHeaderWithName(contacts.get(i),phoneNumbers.get(i));
                }

                Collections.sort(contacts, new HeaderComparator(this));
            } catch (Exception e) {
                ToastView.showToastShort("通讯录匹配错误!");
                // Clearing the flag sends the next address-book tap back to OpenContactsActivity.
                PreferenceUtils.getPreferences().edit().putBoolean("isContacts" + UserSession.getUserId(), false).commit();
                finish();
            }
            results.addAll(contacts);
        }
    }

    private void initAll() {
        // findViews must run first, because initData attaches the search watcher to searchEdit.
        findViews();
        initData();
        registerRefreshReceiver();
        setupAdapter();
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar2) findViewById(R.id.sidebar);
        headerView = (TextView) findViewById(R.id.tvHeader);
        findViewById(R.id.iBtnBack).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
    }

    /**
     * 注册刷新通讯录广播
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter("PhoneContacts");
        receiver = new ContactsRefreshReceiver();
        registerReceiver(receiver, filter);
    }

    private void setupAdapter() {
        // Starts empty; rows arrive through setItems in onSuccess.
        adapter = new InviteContactsAdapter(this, new ArrayList<Contacts_Result>());
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ListTouchListener(this));
        sidebar.setListView(listView);
        sidebar.setAdapter(adapter);
        sidebar.setHeader(headerView);
    }

    private void postInitData() {
        // A Handler created on this thread defers CallLogLoader until after the current call
        // returns, so when this runs from onCreate the loader starts after setupAdapter.
        new Handler().post(new CallLogLoader(this));
    }

    /**
     * 匹配通讯录,匹配后台通讯录数据
     */
    @Override
    public void initData() {
        jobHelper = new JobRequests(this);
        contactsHelper = new ContactsRequest(this);

        postInitData();

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.tvFocus:
                // Expects the tapped view's tag to be an Integer index into results.
                position = (Integer) v.getTag();
                jobHelper.setFocus(results.get(position).UserID, "1");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contact_list);

        initAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 匹配通讯录后刷新页面
     */
    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        // Any Contacts reply is treated as the match result.
        if (obj instanceof Contacts) {
            loadContacts(((Contacts) obj).Result);

            // loadContacts refilled results in place, so the adapter ends up holding that same
            // list object.
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
            PreferenceUtils.getPreferences().edit().putBoolean("isContacts" + UserSession.getUserId(), true).commit();
        }
    }

    /**
     * 刷新列表广播
     *
     * @Package com.master.vhunter.ui.contacts
     */
    class ContactsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each "PhoneContacts" broadcast reruns the same deferred load that initData starts.
            postInitData();
        }
    }
}
