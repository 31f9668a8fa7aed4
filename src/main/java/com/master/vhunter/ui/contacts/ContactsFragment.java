/*
 * Shows the user's contacts with an alphabet sidebar, a header row for the address book and
 * QQ/WeChat sharing, and opens a chat or a fixed screen on tap. onActivityCreated builds the views
 * and then calls initReceiver, which requests the contacts and listens for the "Attention"
 * broadcast to request them again. Replies arrive in onSuccess: one request code refreshes the
 * unread badge, and the other passes the results to updateContactList. The adapter's list object
 * is created once in initViews and is cleared and refilled, never replaced.
 */
package com.master.vhunter.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.buddy.BuddyManagerActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.contacts.adapter.ContactAdapter;
import com.master.vhunter.ui.contacts.bean.Contacts;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.contacts.request.ContactsRequest;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.ResumeAllFragmentActivity;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.Sidebar;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Package com.master.vhunter.ui.contacts
 * @Description: 我的联系人（聊一聊——联系人）
 */
public class ContactsFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    private ContactAdapter contactAdapter;

    /**
     * Created once in initViews and handed to ContactAdapter. Later updates change it in place, so
     * the adapter and sidebar keep seeing it.
     */
    private List<Contacts_Result> contacts;

    private TextView unreadCountView;
    /**
     * Holds the host activity's launching Intent, which onItemClick reuses as the chat Intent, so
     * any extras it already carries travel along.
     */
    Intent chatIntent;
    private ListView listView;
    private Sidebar sidebar;
    /**
     * HideKeyboardTouchListener uses this to close the keyboard when the list is touched.
     */
    InputMethodManager inputMethodManager;

    /**
     * The QQ and WeChat click listeners configure this service before shareTo posts from it.
     */
    UMSocialService shareService;
    private ContactsAttentionReceiver attentionReceiver;
    private ContactsRequest contactsHelper;

    /**
     * Posts whatever content is already set on shareService to the given platform. ShareListener
     * only logs the result, and any exception is logged here instead of reaching the click
     * handler.
     */
    void shareTo(SHARE_MEDIA platform) {
        try {
            shareService.postShare(getActivity(), platform, new ShareListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("wx", "分享异常====" + e.toString());
        }

    }

    /**
     * 通讯录字母排序
     *
     * @param contacts
     */
    private void updateContactList(List<Contacts_Result> contacts) {
        // The parameter shadows the field. This line empties the adapter's list, while the steps
        // below work on the incoming list.
        this.contacts.clear();


        for (Contacts_Result contacts_result : contacts) {
            // Headers must be set before sorting, because ContactListComparator compares the
            // getHeader values.
            ChatHelper.setContactHeader(contacts_result);
        }

        Collections.sort(contacts, new ContactListComparator(this));

        // The database save runs on a separate thread with the sorted incoming list, alongside the
        // in-memory update below.
        new ContactsCacheThread(this, contacts).start();
        this.contacts.addAll(contacts);
        // Once the list is refilled, it is passed to ChatHelper unless the host activity is
        // ContactsFragmentActivity.
        saveContactsToCache();
    }

    @Override
    public void initReceiver() {
        super.initReceiver();
        // The request object is kept so the attention receiver can send the same request again.
        contactsHelper = new ContactsRequest(this);
        contactsHelper.sendContactsRequest();
        // The guard stops a repeat call from registering a second receiver; onDestroy unregisters
        // it and sets it back to null.
        if (null == attentionReceiver) {
            attentionReceiver = new ContactsAttentionReceiver();
            IntentFilter intentFilter = new IntentFilter("Attention");
            getActivity().registerReceiver(attentionReceiver, intentFilter);
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        listView = (ListView) view.findViewById(R.id.list);
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        chatIntent = getActivity().getIntent();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // This list must exist before saveContactsToCache and the adapter below, since both use
        // it.
        contacts = new ArrayList<Contacts_Result>();

        saveContactsToCache();

        View head = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_contact_list_head, null);
        unreadCountView = (TextView) head.findViewById(R.id.num);
        head.findViewById(R.id.llAddressBook).setOnClickListener(new AddressBookClickListener(this));
        head.findViewById(R.id.llShareWX).setOnClickListener(new WeixinShareClickListener(this));
        head.findViewById(R.id.llShareQQ).setOnClickListener(new QqShareClickListener(this));

        // The header takes position 0, so every contact row is shifted down by one.
        listView.addHeaderView(head);

        contactAdapter = new ContactAdapter(getActivity(), R.layout.row_contact, contacts);

        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        sidebar.setListView(listView);
        sidebar.setAdapter(contactAdapter);
        // The view is looked up through getView, which is the same root view that
        // onActivityCreated passed in.
        sidebar.setHeader((TextView) getView().findViewById(R.id.tvHeader));
        registerForContextMenu(listView);
    }

    /**
     * 缓存联系人
     */
    public void saveContactsToCache() {
        if (!(getActivity() instanceof ContactsFragmentActivity)) {
            ChatHelper.addConstantContacts(contacts);
        }
    }

    /**
     * 主界面联系人处理
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the saved state marks a conflict, neither the views nor the receiver are set up, so
        // no request is sent.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) return;

        initViews(getView());
        initReceiver();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onDestroy() {
        if (null != attentionReceiver) {
            getActivity().unregisterReceiver(attentionReceiver);
            attentionReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the header row. Reading the item through parent's adapter accounts for
        // that offset, and a null item ends the click.
        Contacts_Result bean = ((Contacts_Result) parent.getAdapter().getItem(position));
        if (bean == null) {
            return;
        }
        // A positive mTagStrId marks a fixed entry identified by a string resource id instead of a
        // real contact. Every other bean opens a chat.
        if (bean.mTagStrId > 0) {
            if (bean.mTagStrId == R.string.constantNewFriend) {
                // 新朋友条目不做处理
            } else if (bean.mTagStrId == R.string.constantRecFriend) {
                startActivity(new Intent(getActivity(), BuddyManagerActivity.class));
            } else if (bean.mTagStrId == R.string.constantResume) {
                Intent resume = new Intent(getActivity(), ResumeAllFragmentActivity.class);
                // Passes list state 5 to the resume screen under resume_list_state.
                resume.putExtra("resume_list_state", 5);
                startActivity(resume);
            }

        } else {// 跳转到聊天页面
            chatIntent.setClass(getActivity(), ChattingFragmentActivity.class);

            FriendInfo_Result friend = new FriendInfo_Result();

            // Copies the contact into the bean the chat screen reads from chat_bean. Note that
            // UserID becomes UserNo.
            friend.Type = 1;
            friend.Avatar = bean.Avatar;
            friend.NickName = bean.NickName;
            friend.UserNo = bean.UserID;
            friend.RoleType = bean.RoleType;
            friend.ShopType = bean.ShopType;
            friend.EntId = bean.EntId;

            chatIntent.putExtra("chat_bean", friend);
            // CLEAR_TOP reuses an existing chat activity and closes the activities above it,
            // instead of stacking another copy.
            chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(chatIntent);
        }
    }

    /**
     * 获取联系人列表
     *
     * @param requestParams
     * @param object
     */
    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);

        // Responses are told apart by request code: 134 updates the unread badge and 133 refreshes the
        // list.
        if (requestParams.requestCode == 134) {
            if (object instanceof Contacts) {
                Contacts contacts = (Contacts) object;
                int countAll = 0;
                for (Contacts_Result res : contacts.Result) {
                    // Only contacts with a real id are counted; empty ids and "0" are skipped.
                    if (!TextUtils.isEmpty(res.UserID) && !"0".equals(res.UserID)) {
                        countAll++;
                    }
                }
                int countRead = PreferenceUtils.getPreferences().getInt("CFNum" + UserSession.getUserId(), 0);
                int count = countAll - countRead;
                // The badge shows only when the count exceeds the stored number and that stored
                // number is above zero. For example, 5 counted with 3 stored shows 2, while 5
                // counted with nothing stored hides the badge.
                if (count > 0 && PreferenceUtils.getPreferences().getInt("CFNum" + UserSession.getUserId(), 0) > 0) {
                    unreadCountView.setText(count + "");
                    unreadCountView.setVisibility(View.VISIBLE);
                } else {
                    unreadCountView.setVisibility(View.GONE);
                }
            }
        } else if (requestParams.requestCode == 133) {
            if (object instanceof Contacts) {// 通讯录列表
                Contacts contacts = (Contacts) object;

                updateContactList(contacts.Result);

                // updateContactList changed the adapter's list in place, so this notification is
                // what redraws it.
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 联系人关注成功
     *
     * @Package com.master.vhunter.ui.contacts
     */
    class ContactsAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "Attention" broadcast triggers a fresh contacts request, whose reply arrives in
            // onSuccess.
            contactsHelper.sendContactsRequest();
        }

    }
}
