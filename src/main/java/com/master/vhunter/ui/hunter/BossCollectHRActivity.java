/*
 * Lists favorited HR users as contacts and opens a chat when one is tapped. onCreate sets the
 * layout, then initView binds a ContactAdapter to the contacts list read from ContactsDb, and
 * initData asks HunterRequest for favorites. onSuccess turns each favorite into a Contacts_Result,
 * and showContacts refills the adapter's list in place, sorted, while a background thread saves a
 * copy. The contacts list is shared by reference with the adapter, so it is changed only by
 * clearing and refilling it, followed by notifyDataSetChanged.
 */
package com.master.vhunter.ui.hunter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.contacts.adapter.ContactAdapter;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.db.ContactsDb;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contact list of the favorited HRs; a click opens the chat.
 */
public class BossCollectHRActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    String userId;

    private ListView listView;

    ContactAdapter adapter;
    List<Contacts_Result> hrContacts = new ArrayList<Contacts_Result>();

    InputMethodManager inputMethodManager;
    private Intent intent;

    /** 搜索框 */
    EditText searchEdit;
    private Sidebar sidebar;

    private ImageButton backButton;

    private ImageButton rightButton;

    private HunterRequest presenter;
    private List<Contacts_Result> contacts;

    public HunterRequest getPresenter() {
        // Created on first use; initData is the first caller.
        if (presenter == null) {
            presenter = new HunterRequest(this);
        }

        return presenter;
    }

    @SuppressWarnings("unused")
    @Override
    public void initData() {
        super.initData();
        userId = UserSession.getUserInfo(this).UserID;
        // The response comes back through onSuccess.
        getPresenter().fetchFavorites(5, 100);

    }

    @Override
    public void initView() {

        backButton = (ImageButton) findViewById(R.id.iBtnBack);
        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        rightButton = (ImageButton) findViewById(R.id.iBtnTitleRight);
        intent = getIntent();
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // This list object is handed to the adapter and later mutated by showContacts; replacing
        // the field instead would leave the adapter on the old list.
        contacts = ContactsDb.queryAll();

        adapter = new ContactAdapter(this, R.layout.row_contact, contacts);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        this.backButton.setOnClickListener(this);
        listView.setOnTouchListener(new BossCollectHRTouchListener(BossCollectHRActivity.this));

        sidebar.setListView(listView);
        sidebar.setAdapter(adapter);
        sidebar.setHeader((TextView) findViewById(R.id.tvHeader));

        this.registerForContextMenu(listView);

        searchEdit.addTextChangedListener(new BossCollectHRSearchWatcher(BossCollectHRActivity.this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_msg_entrust_resume_activity);
        // initView must run first, because it creates the adapter that onSuccess notifies once the
        // favorites request returns.
        this.initView();
        this.initData();

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Contacts_Result item = (Contacts_Result) ((Adapter) parent.getAdapter()).getItem(position);
        // Rows with a positive mTagStrId open nothing; every other row starts the chat.
        if (item.mTagStrId > 0) {
            @SuppressWarnings("unused")
            int resId = item.mTagStrId;
        } else {
            // Reuses the intent that launched this screen, so its extras travel along with
            // chat_bean.
            intent.setClass(this, ChattingFragmentActivity.class);
            FriendInfo_Result bean = new FriendInfo_Result();
            bean.Type = 1;
            bean.Avatar = item.Avatar;
            bean.NickName = item.NickName;
            bean.UserNo = item.UserID;
            bean.RoleType = item.RoleType;
            bean.ShopType = item.ShopType;
            bean.EntId = item.EntId;
            intent.putExtra("chat_bean", bean);
            // If a chat screen is already in the task, the activities above it are finished and it
            // comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    final void showContacts(List<Contacts_Result> contacts4customers) {
        // Emptied first and refilled only after sorting, so the adapter ends up holding exactly
        // the new sorted contacts.
        this.contacts.clear();
        for (Contacts_Result contact : contacts4customers) {
            ChatHelper.setContactHeader(contact);
        }

        // Sorts the caller's list in place; in onSuccess that list is hrContacts itself.
        Collections.sort(contacts4customers, new BossCollectHRComparator(this));
        // The saving thread gets its own copy of the sorted list, so later sorting cannot disturb it.
        new BossCollectHRSaveThread(this, new ArrayList<Contacts_Result>(contacts4customers)).start();

        this.contacts.addAll(contacts4customers);
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);

        if (data instanceof HRFavoritesList) {
            HRFavoritesList bole = (HRFavoritesList) data;
            // An empty result leaves both lists and the display unchanged.
            if (!CollectionUtil.isListEmpty(bole.Result.List)) {
                for (HRFavoritesList_Result_Item item : bole.Result.List) {
                    Contacts_Result contact = new Contacts_Result();
                    contact.RoleType = item.RoleType;
                    // Every favorite is stored with ShopType 2, and its nickname doubles as Name.
                    contact.ShopType = 2;
                    contact.Name = item.NickName;
                    contact.UserID = item.UserID;
                    contact.Avatar = item.Avatar;
                    contact.NickName = item.NickName;

                    // hrContacts is never cleared here, so a second successful response adds its
                    // entries after the first one's.
                    hrContacts.add(contact);
                }
                showContacts(hrContacts);
                // Needed because showContacts changed the adapter's list in place.
                adapter.notifyDataSetChanged();
            }

        }

    }
}
