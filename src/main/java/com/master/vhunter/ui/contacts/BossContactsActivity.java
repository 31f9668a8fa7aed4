/*
 * Entry screen for a boss's contacts: it counts the phone's contacts, uploads their numbers and
 * shows how many matching HR friends the server returns. onCreate runs initViews and then
 * loadData, which registers a receiver, creates the ContactsRequest and reads the phone book.
 * readLocalContacts builds the comma list phoneNumbers and sends it with shop type 0. onSuccess
 * stores the returned list in contactsResult, which onClick passes on as "RESULTBEAN". The
 * receiver re-sends the same phoneNumbers whenever "Attention_Contacts_HR" is broadcast, so the
 * count is refreshed.
 */
package com.master.vhunter.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.contacts.bean.Contacts;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.phone.PhoneContacts;
import com.master.vhunter.ui.contacts.request.ContactsRequest;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.view.CommImageTwoText;

import java.util.ArrayList;

/**
 * Boss的联系人入口Activity
 */
public class BossContactsActivity extends BaseActivity2 {

    /**
     * Registered in loadData and unregistered in onDestroy; it reuses the phoneNumbers built by
     * readLocalContacts, so that method must have run first.
     */
    class BossContactsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            contactsRequest.sendPhonesWithShopType(phoneNumbers, 0);

        }
    }

    //类的变量的定义
    CommImageTwoText localContactsLayout;
    CommImageTwoText hrFriendLayout;
    private BossContactsReceiver receiver;
    /** 获取手机联系人姓名的集合 */
    private ArrayList<String> contactNames = new ArrayList<String>();
    /** 获取手机上面的联系人列表的数字串 */
    StringBuilder phoneNumbers;
    /** 联系人请求 */
    private ContactsRequest contactsRequest;
    /**
     * Set only by onSuccess; it stays null until the first Contacts reply arrives and is passed to
     * the HR list as it is.
     */
    ArrayList<Contacts_Result> contactsResult;

    private ArrayList<Contacts_Result> hrContactList = new ArrayList<Contacts_Result>();

    /**
     * @param cursor
     *            电话簿的游标
     * @description 获取电话簿的信息
     */
    private void readLocalContacts(Cursor cursor) {
        // The builder is rebuilt on each call, so the upload holds only this cursor's numbers.
        phoneNumbers = new StringBuilder();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 1 is read as the number and column 0 as the name, so the query must
                // return them in that order.
                String phoneNumber = cursor.getString(1);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String contactName = cursor.getString(0);
                    if (phoneNumber.contains("+86")) {
                        // Whenever "+86" occurs, the first three characters are dropped; e.g. "+86
                        // 138 0000 0000" becomes " 138 0000 0000", and removing the spaces gives
                        // "13800000000".
                        phoneNumber = phoneNumber.substring(3,
                                phoneNumber.length());
                    } else {
                        Logger.warn("wx", "phoneNumber=" + phoneNumber);
                    }
                    phoneNumber = phoneNumber.replace(" ", "");
                    // Only numbers that pass TextValidator are kept. A number that fails is
                    // dropped together with its name, and repeated numbers are appended again.
                    if (TextValidator.isValidPhone(phoneNumber)) {
                        contactNames.add(contactName);
                        // Each kept number ends with a comma, so two contacts give
                        // "13800000000,13900000000," with a trailing comma.
                        phoneNumbers.append(phoneNumber).append(",");
                    }
                }
            }
            // The cursor is closed here after the full pass; the empty-phone-book path in loadData
            // closes it itself.
            cursor.close();
        }

        // The list is sent even when no number passed the checks, in which case the builder is
        // empty.
        contactsRequest.sendPhonesWithShopType(phoneNumbers,
                0);
    }

    /**
     * @description 注册广播接收者
     */
    private void registerContactReceiver() {
        receiver = new BossContactsReceiver();
        // The contact list screens broadcast this same action after a successful invite.
        IntentFilter filter = new IntentFilter("Attention_Contacts_HR");
        registerReceiver(receiver, filter);
    }


    /**
     *@description 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();
        localContactsLayout = (CommImageTwoText) this
                .findViewById(R.id.layoutLocalContacts);//本地联系人的层级
        localContactsLayout.setOnClickListener(this);
        localContactsLayout.getBtnRight().setText(
                String.valueOf(0));
        hrFriendLayout = (CommImageTwoText) this
                .findViewById(R.id.layoutHRFriend);//HR好友的层级
        hrFriendLayout.setOnClickListener(this);
        hrFriendLayout.getBtnRight().setText(
                String.valueOf(0));
    }

    /**
     *@description 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        registerContactReceiver();
        contactsRequest = new ContactsRequest(this);

        Cursor cursor = PhoneContacts.queryPhones();//查询联系人
        // A count of zero sends the user to NowAuthActivity and ends this screen without any
        // upload.
        int personCount = cursor.getCount();
        if (personCount == 0) {
            startActivity(new Intent(this, NowAuthActivity.class));
            cursor.close();
            finish();
        } else {
            localContactsLayout.getBtnRight().setText(
                    String.valueOf(personCount));
            readLocalContacts(cursor);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutLocalContacts://点击进入本地联系人
                intent = new Intent(this,
                        PhoneContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutHRFriend://进入 HR好友的页面
                intent = new Intent(this,
                        BossMyContactsHRActivity.class);
                // May be null if no Contacts reply has come back yet.
                intent.putExtra("RESULTBEAN", contactsResult);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * @param savedInstanceState
     * @description 初始化
     * @see com.master.vhunter.ui.BaseActivity2#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_contacts_activity);

        initViews();//初始化控件
        loadData();
    }

    /**
     * @description 销毁广播接收者
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object response) {
        super.onSuccess(params, response);
        Contacts entity = null;
        if (response instanceof Contacts) {
            // 通讯录联系人
            entity = (Contacts) response;
            contactsResult = entity.Result;
            int count = 0;
            // A reply with no Result shows 0 instead of failing.
            if (contactsResult != null) {
                count = contactsResult.size();
            }
            hrFriendLayout.getBtnRight().setText(
                    String.valueOf(count));
        }
    }



}
