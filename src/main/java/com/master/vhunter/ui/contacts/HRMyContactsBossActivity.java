/*
 * Lists the bosses passed in as "RESULTBEAN" for an HR user, sorted with section headers and a
 * sidebar index, and lets the user follow or apply to each boss. setupAll runs findViews, loadData
 * and setupAdapter in that order, because loadData needs searchEdit and fills contacts before the
 * adapter copies them. An apply tap either submits at once or first asks for the user's role,
 * which arrives in a request-code-150 reply. A successful request-code-928 reply marks the row and
 * broadcasts "Attention_Contacts_HR" so the entry screen counts again.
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
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.contacts.adapter.HRContactsAdapter;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.request.ContactsRequest;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.bean.ApplyBole928;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.Sidebar2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *@description HR关注的Boss列表的通讯录
 */
public class HRMyContactsBossActivity extends BaseActivity2 {

    EditText searchEdit;

    public String selectedUserId;
    private ContactsRequest contactsManager;

    private ListView listView;
    HRContactsAdapter adapter;
    private Sidebar2 sidebar;
    private TextView headerView;
    private StringBuffer buffer = new StringBuffer();
    private JobRequests jobManager;
    HunterRequest inviteManager;
    /**
     * Row of the most recent btnInvite tap; both onSuccess branches read it when their reply
     * arrives.
     */
    int position;
    private int focusPosition;

    List<Contacts_Result> contacts = new ArrayList<Contacts_Result>();

    /**
     * @param list
     * @description 填充contacts
     */
    @SuppressWarnings("unchecked")
    private void fillContacts(List<Contacts_Result> list) {
        // The list is cleared first, so a null or empty extra gives an empty list.
        contacts.clear();
        if (CollectionUtil.isListEmpty(list)) {
            return;
        }
        try {
            for (int i = 0; i < list.size(); i++) {
                //设置头部
                Contacts_Result contacts_Result = list.get(i);
                // Each item's section header is set from its NickName before the list is sorted.
                ChatHelper.setContactHeaderWithName(contacts_Result,
                        contacts_Result.NickName);
            }

            // 排序
            Collections.sort(list, new HRMyContactsComparator(
                    HRMyContactsBossActivity.this));
            // The passed list is sorted in place; an exception before this line leaves contacts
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
        adapter = new HRContactsAdapter(HRMyContactsBossActivity.this,
                new ArrayList<Contacts_Result>());
        // Clicks and onSuccess both index the adapter items by the row position.
        adapter.addItems(contacts);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new ListTouchListener(this));
        sidebar.setListView(listView);
        sidebar.setAdapter(adapter);
        sidebar.setHeader(headerView);
    }

    /**
     * @description 加载数据 setupAdapter()里面继续调用一次设置数据 contacts
     */
    @Override
    public void loadData() {
        jobManager = new JobRequests(this);
        inviteManager = new HunterRequest(this);
        contactsManager = new ContactsRequest(this);
        @SuppressWarnings("unchecked")
        ArrayList<Contacts_Result> RESULTBEAN = (ArrayList<Contacts_Result>) getIntent().getSerializableExtra("RESULTBEAN");
        fillContacts(RESULTBEAN);
        // Requires findViews to have run, which setupAll ensures.
        searchEdit.addTextChangedListener(new HRMyContactsSearchWatcher(this));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 101 sends updateBoleStatus for selectedUserId.
        if (resultCode == RESULT_OK
                && requestCode == 101) {
            // 重新请求邀请
            inviteManager.updateBoleStatus(selectedUserId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnBack: // 关闭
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
                // Only statuses -5, -3, 2 and 3 allow an application; e.g. a row set to -2 after a
                // successful 928 reply ignores further taps.
                switch (contacts_Result.WarrantStatus) {
                    case -5:
                    case -3:
                    case 2:
                    case 3:
                        // The role is read from the session user at the moment of the tap.
                        UserInfo_Result user = UserSession.getUserInfo(this);
                        // With RoleType above 0 the application goes out at once; otherwise
                        // sendCallback is called, and a request-code-150 reply later decides.
                        if (user.RoleType > 0) {
                            // 提交申请
                            submitApplication(contacts_Result.UserID);
                        } else {
                            jobManager.sendCallback(this);
                        }
                        break;
                    default:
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
        // A request-code-928 reply marks the last clicked row as -2, outside the allowed statuses, so
        // its button stops sending.
        if (param.requestCode == 928) {
            // The reply is cast to CommResBeanBoolean, and only a success code changes the row.
            if (((CommResBeanBoolean) response).isCodeSuccess()) {
                ((Contacts_Result) adapter.getItems().get(position)).WarrantStatus = -2;

                adapter.notifyDataSetChanged();
                sendBroadcast(new Intent(
                        "Attention_Contacts_HR"));
                ToastView.showToastLong("已邀请，请等待伯乐反馈");
            }
        } else {
            if (param.requestCode == 150) {
                CommResBeanBoolean crbb = (CommResBeanBoolean) response;
                if (crbb.isCodeSuccess()) {
                    // Result is parsed as an integer and saved both to the stored user row and to
                    // the app's in-memory user, so it must be numeric text.
                    UserInfoDao.updateUserColumn(UserSession.getUserId(),
                            "RoleType", Integer.parseInt(crbb.Result));
                    VhunterApp.getApp(this).userInfo.RoleType = Integer
                            .parseInt(crbb.Result);
                    // "-1" or "-2" opens the authentication dialog and "0" shows a hint; any other
                    // value, e.g. "1", falls to the last branch and submits for the row at
                    // position.
                    if ("-1".equals(crbb.Result) || "-2".equals(crbb.Result)) {
                        HRBossDetailsActivity
                                .showAuthDialog(this);
                    } else if ("0".equals(crbb.Result)) {
                        ToastView.showToastShort(R.string.hr_boss_to_auth2);
                    } else {
                        submitApplication(((Contacts_Result) adapter.getItems().get(position)).UserID);
                    }

                }
            }
        }
    }

    /**
     * Builds the application from the session user's name, phone, company, position and work
     * years, with userId as the target, and hands it to JobRequests.
     */
    public void submitApplication(String userId) {
        // 邀请
        ApplyBole928 data = new ApplyBole928();
        data.entUserNo = userId;
        UserInfo_Result user = UserSession.getUserInfo(this);
        data.name = user.NickName;
        data.mPhone = user.MPhone;
        data.curCompany = user.CurCompany;
        data.curPosition = user.CurPosition;
        data.workYears = user.WorkYears;
        jobManager.submitApplyBole(data);
    }
}
