/*
 * Shown when the phone address book hasn't been matched yet. The send button goes through
 * ContactsEntryClickListener. A broadcast receiver registered in onCreate waits for a signal to
 * move on to PhoneContactsActivity, and onDestroy unregisters it.
 */
package com.master.vhunter.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;

/**
 * @Package com.master.vhunter.ui.contacts
 * @Description:  未打开匹配通讯录----页面
 */
public class OpenContactsActivity extends BaseActivity {
    private ContactsReceiver receiver;

    /**
     * 匹配通讯录
     */
    private void initContent() {
        setupSendButton();
    }

    /**
     * 注册接收广播
     */
    private void registerContactReceiver() {
        receiver = new ContactsReceiver();
        IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
        // The receiver stays registered for the activity's whole life, from onCreate until
        // onDestroy.
        registerReceiver(receiver, filter);
    }

    /**
     * 匹配通讯录监听
     */
    private void setupSendButton() {
        findViewById(R.id.btnSend).setOnClickListener(new ContactsEntryClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_contacts);
        registerContactReceiver();
        initContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 接收用户信息操作接口
     */
    class ContactsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, which falls to the default branch and is ignored.
            int type = intent.getIntExtra("receiver_action", 0);
            switch (type) {
                case 134323:
                    String invite_type = intent.getStringExtra("login_on_type");
                    // Only the "1" value that ContactsEntryClickListener puts on the login intent
                    // moves on. Any other value leaves this screen open.
                    if ("1".equals(invite_type)) {
                        startActivity(new Intent(OpenContactsActivity.this, PhoneContactsActivity.class));
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
