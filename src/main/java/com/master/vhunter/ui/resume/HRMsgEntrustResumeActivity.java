/*
 * Shows a contact list that starts with the rows stored in ContactsDb, can be scrolled by sidebar
 * or filtered by search, and opens a chat when a row is tapped. On start it sends one
 * loadAuditedTalentsPaged request for the logged-in user. onSuccess turns each returned talent
 * into a Contacts_Result, and refreshContacts puts them into the contacts list after giving each a
 * header and sorting them. refreshContacts edits contacts in place, and that is the same list
 * object handed to ContactAdapter in initView, so the adapter must be notified afterwards. A tap
 * on a row without a tag id copies the contact into a FriendInfo_Result and starts
 * ChattingFragmentActivity.
 */
package com.master.vhunter.ui.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.contacts.adapter.ContactAdapter;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.db.ContactsDb;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust_Result_Item;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.Sidebar;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HRMsgEntrustResumeActivity extends  BaseActivity implements  AdapterView.OnItemClickListener{
    /**
     * The intent this activity was launched with. onItemClick reuses it to start the chat, so any
     * extras it arrived with are passed on too.
     */
    private Intent intent;
    private ListView listView;
    private Sidebar sidebar;

    ContactAdapter contactAdapter;
    private List<Contacts_Result> contacts;
    private ImageButton backButton,rightButton;
    EditText searchEdit;
    InputMethodManager inputMethodManager;

    String userId;

    private ResumeRequest presenter;

    /**
     * Gathers converted talents across responses. Nothing here clears it, so each onSuccess adds
     * to what earlier responses put in before refreshContacts runs.
     */
    List<Contacts_Result> entrustContacts = new ArrayList<Contacts_Result>();

    /**
     * Creates the presenter on first use and keeps it, so every request from this screen goes
     * through one ResumeRequest bound to this activity.
     */
    public ResumeRequest getPresenter() {
        if(presenter == null){
            presenter = new ResumeRequest(this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_msg_entrust_resume_activity);
        // initView has to run first, because it builds contactAdapter, and the request started in
        // initData ends in onSuccess, which notifies that adapter.
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        userId = UserSession.getUserInfo(this).UserID;
        getPresenter().loadAuditedTalentsPaged(userId, 1, 100);
    }

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.iBtnBack);
        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        rightButton = (ImageButton) findViewById(R.id.iBtnTitleRight);

        intent = getIntent();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The stored contacts show right away. refreshContacts clears them once the talent
        // response arrives.
        contacts = ContactsDb.queryAll();
        contactAdapter = new ContactAdapter(this,R.layout.row_contact, contacts);

        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        sidebar.setListView(listView);
        sidebar.setAdapter(contactAdapter);
        sidebar.setHeader((TextView) findViewById(R.id.tvHeader));
        registerForContextMenu(listView);
        searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
    }

    /**
     * Calls the base handling and then closes the screen for any view routed here. In initView
     * only the back button is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the adapter, so the object matches what is shown at that position.
        Contacts_Result contact = (Contacts_Result) parent.getAdapter().getItem(position);
        // Rows with a positive mTagStrId do not open a chat. Only rows whose mTagStrId is zero or
        // below go on to ChattingFragmentActivity.
        if (contact.mTagStrId > 0) {
            int tagStrId = contact.mTagStrId;
        } else {
            intent.setClass(this, ChattingFragmentActivity.class);
            FriendInfo_Result info = new FriendInfo_Result();
            info.Type = 1;
            info.Avatar = contact.Avatar;
            info.NickName = contact.NickName;
            info.UserNo = contact.UserID;
            info.RoleType = contact.RoleType;
            info.ShopType = contact.ShopType;
            info.EntId = contact.EntId;
            intent.putExtra("chat_bean", info);
            // CLEAR_TOP means that if a ChattingFragmentActivity is already in the task, the
            // activities above it are removed and that instance receives the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Order matters here. contacts is emptied first, then every entry in delta gets its header
     * from ChatHelper before the sort with ContactHeaderComparator, and only the sorted delta is
     * copied into contacts.
     */
    final void refreshContacts(List<Contacts_Result> delta) {
        contacts.clear();
        for (Contacts_Result friendsResult : delta) {
            ChatHelper.setContactHeader(friendsResult);
        }
        Collections.sort(delta, new ContactHeaderComparator(this));
        new ContactSortThread(this,delta).start();
        contacts.addAll(delta);
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        if (data instanceof HRNewTalentEntrust) {
            HRNewTalentEntrust result = (HRNewTalentEntrust) data;
            // An empty or missing list leaves the screen unchanged, so the stored contacts from
            // initView stay visible.
            if (!CollectionUtil.isListEmpty(result.Result.List)) {
                for (HRNewTalentEntrust_Result_Item item : result.Result.List) {
                    Contacts_Result cr = new Contacts_Result();
                    cr.RoleType = item.PerRoleType;
                    // Every converted talent gets ShopType 2, whatever the item carries, and that
                    // value goes with it into the chat's FriendInfo_Result.
                    cr.ShopType = 2;
                    cr.Name = item.PerNickName;
                    cr.UserID = item.PerUserNo;
                    cr.Avatar = item.Avatar;
                    cr.NickName = item.PerNickName;
                    entrustContacts.add(cr);
                }
                refreshContacts(entrustContacts);
                // Needed because refreshContacts changed the adapter's backing list in place
                // without telling the adapter.
                contactAdapter.notifyDataSetChanged();
            }
        }
    }
}
