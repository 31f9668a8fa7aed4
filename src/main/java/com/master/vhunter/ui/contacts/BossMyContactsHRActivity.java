/*
 * Lists the HR contacts passed in as "RESULTBEAN", sorted with section headers and a sidebar
 * index, and lets a boss follow or invite each one. onCreate calls setupAll, which must run
 * findViews, loadData and setupAdapter in that order. loadData needs searchEdit and fills
 * contacts, and setupAdapter then copies contacts into the adapter. Row buttons carry their
 * position as a tag, which onClick stores. onSuccess later updates that same adapter row and
 * broadcasts "Attention_Contacts_HR" so the entry screens request their counts again.
 */
package com.master.vhunter.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.contacts.adapter.BossContactsAdapter;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.request.ContactsRequest;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.Sidebar2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BossMyContactsHRActivity extends BaseActivity2 {

    EditText searchEdit;

    /**
     * Read from the session user in loadData. The values 1 and 2 pick the two invite paths in
     * onClick, and any other value sends nothing.
     */
    public int shopType;
    /**
     * Kept so that onActivityResult can send the invite after the boss info screen returns.
     */
    public String selectedUserId;
    private ContactsRequest contactsManager;

    private ListView listView;
    BossContactsAdapter adapter;
    private Sidebar2 sidebar;
    private TextView headerView;
    private int focusPosition;
    private StringBuffer buffer = new StringBuffer();
    private JobRequests jobManager;
    HunterRequest inviteManager;
    /**
     * Row of the most recent btnInvite click; onSuccess reads it again when a reply arrives.
     */
    int position;


    List<Contacts_Result> contacts = new ArrayList<Contacts_Result>();

    /**
     * @param list
     * @description 填充contacts
     */
    @SuppressWarnings("unchecked")
    private void fillContacts(List<Contacts_Result> list) {
        // The list is cleared first, so a null or empty extra leaves it empty instead of keeping
        // old rows.
        contacts.clear();
        if (CollectionUtil.isListEmpty(list)) {
            return;
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                //设置头部
                Contacts_Result contacts_Result = list.get(i);
                // Sets each item's section header from its NickName before the list is sorted.
                ChatHelper.setContactHeaderWithName(contacts_Result,
                        contacts_Result.NickName);
            }

            // 排序
            Collections.sort(list, new BossMyContactsComparator(
                    BossMyContactsHRActivity.this));
            // The passed list is sorted in place; any exception before this line leaves contacts
            // empty.
            contacts.addAll(list);
        } catch (Exception e) {
            // 出错时不填充列表
        }
    }

    /**
     * @description 前期准备工作
     */
    private void setupAll() {
        findViews();
        loadData();
        setupAdapter();
    }

    /**
     * @description 初始化控件
     */
    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar2) findViewById(R.id.sidebar);
        headerView = (TextView) findViewById(R.id.tvHeader);

        this.findViewById(R.id.iBtnBack).setOnClickListener(this);
        searchEdit = (EditText) this.findViewById(R.id.etTitleSearch);
    }

    /**
     * @description 设置适配器
     */
    private void setupAdapter() {
        adapter = new BossContactsAdapter(
                BossMyContactsHRActivity.this, new ArrayList<Contacts_Result>());
        // onClick reads rows from the adapter items by tag position and onSuccess updates adapter
        // items at that same position.
        adapter.addItems(contacts);//设置好友关系的contacts
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ListTouchListener(this));
        sidebar.setListView(listView);
        sidebar.setAdapter(adapter);
        sidebar.setHeader(headerView);
    }

    /**
     * @return
     * @description 获取跟老板相关的请求
     */
    private BossInviteRequester getBossManager() {
        // Created on first use, which happens only on the shopType 2 invite path.
        if (bossManager == null) {
            bossManager = new BossInviteRequester(this);
        }
        return bossManager;
    }

    private BossInviteRequester bossManager;

    /**
     * @description 加载数据 setupAdapter()里面继续调用一次设置数据 contacts
     */
    @Override
    public void loadData() {
        shopType = UserSession.getUserInfo(this).ShopType;
        jobManager = new JobRequests(this);
        inviteManager = new HunterRequest(this);
        contactsManager = new ContactsRequest(this);

        @SuppressWarnings("unchecked")
        ArrayList<Contacts_Result> RESULTBEAN = (ArrayList<com.master.vhunter.ui.contacts.bean.Contacts_Result>) getIntent().getSerializableExtra("RESULTBEAN");
        fillContacts(RESULTBEAN);
        // Needs searchEdit, so findViews must have run before loadData.
        searchEdit.addTextChangedListener(new BossMyContactsSearchWatcher(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the one used when BossInfoActivity is opened from an invite; a
        // cancelled screen sends nothing.
        if (resultCode == RESULT_OK
                && requestCode == 101) {
            // 重新请求邀请
            inviteManager.updateBoleStatus(selectedUserId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.tvFocus:
                String jobId;
                // 设置关注
                focusPosition = (Integer) v.getTag();
                jobId = ((Contacts_Result) adapter.getItems().get(focusPosition)).UserID;
                jobManager.setFocus(jobId, "1");
                break;
            case R.id.btnInvite:

                // 进行邀请操作
                position = (Integer) v.getTag();
                Contacts_Result contacts_Result = (Contacts_Result) adapter.getItems().get(position);
                // Only statuses -5, -3, 2 and 3 lead to a request, and every other value, listed
                // or not, falls to the default break; e.g. a row already set to -2 by onSuccess
                // does nothing on a second tap.
                switch (contacts_Result.WarrantStatus) {
                    case -6:
                    case -4:
                    case 1:
                    case 5:
                    case 4:
                    case 6:
                    case -1:
                    case -2:
                    case 0:
                    case -7:
                    default:
                        break;
                    case -5:
                    case -3:
                    case 2:
                    case 3:
                        if (shopType == 1) {
                            // 邀请
                            selectedUserId = contacts_Result.UserID;
                            // An EntId of "0" sends the boss to fill in the basic info first. The
                            // invite is sent once that screen returns RESULT_OK to request code
                            // 101.
                            if (UserSession.getUserInfo(this).EntId.equals("0")) {
                                // 如果没有企业编号，前往填写boss基本信息
                                intent = new Intent(this, BossInfoActivity.class);
                                intent.putExtra("type", 1);
                                startActivityForResult(intent, 101);
                            } else {
                                inviteManager.updateBoleStatus(contacts_Result.UserID);
                            }
                        } else if (shopType == 2) {
                            // Shop type 2 sends the request through the lazily created
                            // BossInviteRequester instead of updateBoleStatus.
                            getBossManager().requestBole(null,
                                    contacts_Result.UserID, this);
                        }

                        break;

                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contact_list);

        setupAll();
    }

    @Override
    public void onSuccess(RequestParams param, Object response) {
        super.onSuccess(param, response);
        // Replies from updateBoleStatus941 carry request code 941. Both branches mark the last clicked
        // row as -2, which falls outside the invitable statuses, so its button stops sending.
        if (param.requestCode == 941) {
            // Replies for codes 941 and 934 are expected to be CommResBeanBoolean, and only a
            // success code changes the row.
            if (((CommResBeanBoolean) response).isCodeSuccess()) {
                ((Contacts_Result) adapter.getItems().get(position)).WarrantStatus = -2;

                adapter.notifyDataSetChanged();
                // The entry screens listen for this action and upload the phone numbers again,
                // which refreshes the HR friend count.
                sendBroadcast(new Intent(
                        "Attention_Contacts_HR"));
                ToastView.showToastLong("已邀请，请等待伯乐反馈");
            }
        } else if (param.requestCode == 934) {
            if (((CommResBeanBoolean) response).isCodeSuccess()) {
                ((Contacts_Result) adapter.getItems().get(position)).WarrantStatus = -2;
                adapter.notifyDataSetChanged();
                sendBroadcast(new Intent(
                        "Attention_Contacts_HR"));
                // Code 934 gets a short toast from a string resource, while 941 gets a long toast
                // with fixed text.
                ToastView.showToastShort(R.string.talent_hunter_detail_entrust_text);
            }
        }
    }


}
