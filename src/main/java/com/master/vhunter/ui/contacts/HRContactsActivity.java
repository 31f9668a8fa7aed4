/*
 * HR-side entry screen for contacts: it counts the phone's contacts, uploads their numbers with
 * shop type 1 and shows how many matching bosses come back. onCreate runs initViews and then
 * loadData. loadData resets both counters, registers the receiver, creates the ContactsRequest and
 * reads the phone book through readLocalContacts. onSuccess keeps the returned list in
 * contactsResult, which onClick passes as "RESULTBEAN" to HRMyContactsBossActivity. An
 * "Attention_Contacts_HR" broadcast makes the receiver send the same number list again.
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
 *@description HR通讯录入口
 */
public class HRContactsActivity extends BaseActivity2 {

    /**
     * Sends again the last phoneNumbers built by readLocalContacts, with shop type 1; it is
     * registered from loadData until onDestroy.
     */
    class HRContactsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            contactsRequest.sendPhonesWithShopType(phoneNumbers, 1);
        }
    }

    //类的成员变量的定义
    CommImageTwoText layoutLocalContacts;
    CommImageTwoText hrFriendLayout;
    private HRContactsReceiver receiver;
    /** 获取手机联系人姓名的集合 */
    private ArrayList<String> contactNames = new ArrayList<String>();
    /** 获取手机上面的联系人列表的数字串 */
    StringBuilder phoneNumbers;
    /** 联系人请求 */
    private ContactsRequest contactsRequest;
    /**
     * Null until a Contacts reply arrives; each reply replaces it whole.
     */
    ArrayList<Contacts_Result> contactsResult;

    private ArrayList<Contacts_Result> hrContactList = new ArrayList<Contacts_Result>();

    /**
     * @param cursor
     *            电话簿的游标
     * @description 获取电话簿的信息
     */
    private void readLocalContacts(Cursor cursor) {
        // A fresh builder is used on each call, so re-sends from the receiver carry only this
        // pass's numbers.
        phoneNumbers = new StringBuilder();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Relies on the query returning the name in column 0 and the number in column 1.
                String phoneNumber = cursor.getString(1);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String contactName = cursor.getString(0);
                    if (phoneNumber.contains("+86")) {
                        // Whenever "+86" appears, the first three characters are cut; e.g.
                        // "+8613900000000" becomes "13900000000".
                        phoneNumber = phoneNumber.substring(3,
                                phoneNumber.length());
                    } else {
                        Logger.warn("wx", "phoneNumber=" + phoneNumber);
                    }
                    phoneNumber = phoneNumber.replace(" ", "");
                    // Invalid numbers are skipped together with their names, and duplicates are
                    // not filtered.
                    if (TextValidator.isValidPhone(phoneNumber)) {
                        contactNames.add(contactName);
                        // Produces a comma-terminated list such as "13900000000,13800000000,".
                        phoneNumbers.append(phoneNumber).append(",");
                    }
                }
            }
            cursor.close();
        }

        // The upload happens even if the builder ended up empty.
        contactsRequest.sendPhonesWithShopType(phoneNumbers,
                1);
    }

    /**
     * @description 注册广播接收者
     */
    private void registerContactReceiver() {
        receiver = new HRContactsReceiver();
        // This is the same action the boss screen uses; the contact list screens broadcast it
        // after a successful invite or application.
        IntentFilter filter = new IntentFilter("Attention_Contacts_HR");
        registerReceiver(receiver, filter);
    }





    /**
     *@description 初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();
        // 本地联系人
        layoutLocalContacts = (CommImageTwoText) this
                .findViewById(R.id.layoutLocalContacts);
        layoutLocalContacts.setOnClickListener(this);
        hrFriendLayout = (CommImageTwoText) this
                .findViewById(R.id.layoutHRFriend);
        hrFriendLayout.setOnClickListener(this);
    }

    /**
     *@description 加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
        // Counters are reset before the query, so both rows show 0 if the screen finishes early.
        layoutLocalContacts.getBtnRight().setText(String.valueOf(0));
        hrFriendLayout.getBtnRight().setText(String.valueOf(0));
        registerContactReceiver();
        contactsRequest = new ContactsRequest(this);

        Cursor cursor = PhoneContacts.queryPhones();
        int personCount = cursor.getCount();// 获取到联系人之后先判断里面是否有联系人
        // With no contacts, the screen opens NowAuthActivity, closes the cursor and finishes
        // without any upload.
        if (personCount == 0) {
            startActivity(new Intent(this, NowAuthActivity.class));
            cursor.close();
            finish();
        } else {
            layoutLocalContacts.getBtnRight().setText(
                    String.valueOf(personCount));
            readLocalContacts(cursor);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutLocalContacts:
                intent = new Intent(this,
                        PhoneContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutHRFriend:
                intent = new Intent(this,
                        HRMyContactsBossActivity.class);
                // Passes whatever the last reply held, which may be null.
                intent.putExtra("RESULTBEAN", contactsResult);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * @param savedInstanceState
     * @description 初始化onCreate
     * @see BaseActivity2#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_contacts_activity);
        initViews();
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
            // A reply without Result shows 0.
            if (contactsResult != null) {
                count = contactsResult.size();
            }
            hrFriendLayout.getBtnRight().setText(
                    String.valueOf(count));
        }
    }




}
