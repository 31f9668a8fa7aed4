/*
 * Shows a chat screen for one conversation with one user, backed by the EMChatManager chat SDK and
 * a local ChatHistoryStore. On start it reads the intent, syncs any unread SDK messages into local
 * history and clears the SDK unread count. It then builds the list and loads messages. When there
 * are unread messages, up to 10 are fetched from the server. Otherwise local history is paged in
 * steps of 10, and the server is asked for older ones when the local store runs out. Server
 * replies arrive in onSuccess, which saves them locally and rebuilds messageList. A broadcast
 * receiver appends newly stored messages while the screen is open.
 */
package com.master.vhunter.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.base.library.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.chat.adapter.MessageListAdapter;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.ui.chat.bean.OfficialChat_Result_Code;
import com.master.vhunter.ui.chat.history.ChatHistoryStore;
import com.master.vhunter.ui.chat.helper.ChatRequests;
import com.master.vhunter.ui.recent.bean.FriendInfo;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommListView;

import java.util.ArrayList;
import java.util.List;

public class OfficialChatActivity extends BaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener
{
    private List<HX_Msg_Content_List> messageList = new ArrayList<HX_Msg_Content_List>();
    private String userId;
    private String avatar, nickName;
    private EMConversation conversation;
    private List<EMMessage> messages;
    /**
     * Starts from the intent's "UnRead" extra. A 10-message server page that arrives while
     * scrollLocked and refreshing are both set lowers it by 10.
     */
    private int unreadCount = 0;//未读消息的条数

    /**
     * While false, refreshList jumps to the last item after each update. While true, the current
     * scroll position is kept.
     */
    boolean scrollLocked = false;

    private CommListView listView;
    private ChatRequests chatLoader;
    private MessageListAdapter adapter;
    private View sendLayout;
    private Button sendButton;
    private EditText inputEdit;
    private boolean lastPage = false;
    /**
     * Offset into local history, moved in steps of 10 as older pages are merged in.
     */
    private int PageOffset = 0;
    /**
     * True while the current load is a server fetch of unread messages. onSuccess uses it to
     * decide when PageOffset and unreadCount change.
     */
    private boolean refreshing = true;
    private boolean firstLoad = true;
    /**
     * Scratch list used to put older messages in front of messageList before the two are swapped.
     */
    private List<HX_Msg_Content_List> pendingList;
    MessageReceiver receiver;

    /**
     * The message is added to the local conversation and shown at once, before the SDK send
     * completes. The send result is handled by OfficialSendCallBack.
     */
    private void sendText(String message, int formatType)
    {
        if (message.length() > 0)
        {
            EMMessage emMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(message);
            emMessage.addBody(txtBody);
            // The same id that onClick accepts as a chat partner.
            emMessage.setReceipt("10000");
            // Avatar and nickname are attached only when non-empty; the format type is always sent
            // as a string.
            if (!TextUtils.isEmpty(UserSession.getUserInfo(this).Avatar))
                emMessage.setAttribute("chat_head_url",UserSession.getUserInfo(this).Avatar);//Logo
            if (!TextUtils.isEmpty(UserSession.getUserInfo(this).NickName))
                emMessage.setAttribute("chat_nick_name",UserSession.getUserInfo(this).NickName);//真姓名昵称
            emMessage.setAttribute("chat_formattype",formatType+"");//聊天类型
            conversation.addMessage(emMessage);
            addLocalMessage(message, emMessage.getMsgId());
            // Tells the calling screen that a message was sent.
            setResult(RESULT_OK);
            EMChatManager.getInstance().sendMessage(emMessage, new OfficialSendCallBack(this));
        }
        else
        {
            ToastView.showToastLong(R.string.send_null_message);
        }
    }

    private void getIntentValues()
    {
        userId = getIntent().getStringExtra("userId");
        String unRead = getIntent().getStringExtra("UnRead");
        avatar = getIntent().getStringExtra("Logo");
        nickName = getIntent().getStringExtra("name");
        // Without a logged-in user, conversation stays null and the unread count stays 0.
        // loadMessages then reads the "RESULTBEAN" extra instead.
        if (UserSession.hasUserInfo(this))
        {
            Logger.info("tom", "OfficialChatActivity getIntentValues mUserID==" + userId);
            conversation = EMChatManager.getInstance().getConversation(userId);//根据用户名获取会话
            messages = conversation.getAllMessages();//获取此会话的所有消息
            if (!TextUtils.isEmpty(unRead))
            {
                unreadCount = Integer.parseInt(unRead);
            }
            if (unreadCount > 0)//如果未读消息数量大于0，则插入数据库
            {
                // Local history is copied from the SDK only when the two disagree. If nothing is
                // stored yet, all SDK messages are saved. If both have messages but their last
                // message ids differ, all SDK messages are saved again. If the last ids match,
                // nothing is written.
                List<HX_Msg_Content_List> conversationList = ChatHistoryStore.loadRecentMessages(this, PageOffset, userId);//上次聊天缓存而来的
                if (CollectionUtil.isListEmpty(conversationList) && !CollectionUtil.isListEmpty(messages))
                {
                    for (EMMessage emMessage : messages)
                    {
                        ChatHistoryStore.saveMessage(this, emMessage, userId);
                    }
                    Logger.info("tom", "插入新数据");
                }
                else if (!CollectionUtil.isListEmpty(messages) && !CollectionUtil.isListEmpty(conversationList))
                {
                    int toPosition = conversationList.size() - 1;
                    int fromPosition = messages.size() - 1;
                    if (!conversationList.get(toPosition).MsgID.equals(messages.get(fromPosition).getMsgId()))
                    {
                        for (EMMessage emMessage : messages)
                        {
                            ChatHistoryStore.saveMessage(this, emMessage, userId);
                        }
                        Logger.info("tom", "插入新数据");
                    }
                    else
                    {
                        Logger.warn("tom", "buyong新数据");
                    }
                }
            }
            // The SDK count is cleared here, but unreadCount keeps the intent value so
            // loadMessages can still fetch the unread messages.
            conversation.resetUnreadMsgCount();//将未读条数置为零
        }
    }

    private void registerMessageReceiver()
    {
        receiver = new MessageReceiver();
        // Only broadcasts with this exact action reach MessageReceiver.
        final String actionMessage = "Msg_His_CaseReceivedvHunter";
        IntentFilter filter = new IntentFilter(actionMessage);
        registerReceiver(receiver, filter);
    }

    public void refreshList()
    {
        adapter.notifyDataSetChanged();
        if (!scrollLocked)
            listView.setSelection(adapter.getCount() - 1);
    }

    public void addLocalMessage(String message, String msgId)
    {
        HX_Msg_Content_List messageContent = new HX_Msg_Content_List();
        // from=false marks a message sent by this user; onSuccess sets true for received ones.
        messageContent.from = false;
        messageContent.CreateTime = System.currentTimeMillis();
        messageContent.SubscriberID = userId;
        messageContent.Content = message;
        messageContent.FormatType = "1";
        messageContent.MsgID = msgId;
        // Saved locally first, so a later reload from ChatHistoryStore still includes it.
        ChatHistoryStore.saveContentList(messageContent);
        adapter.getMessages().add(messageContent);
        refreshList();
    }

    public void loadMessages()
    {
        if (!UserSession.hasUserInfo(this))
        {
            ArrayList<HX_Msg_Content_List> resultBeanList = (ArrayList<HX_Msg_Content_List>) getIntent().getSerializableExtra("RESULTBEAN");
            if (!CollectionUtil.isListEmpty(resultBeanList))
            {
                messageList.addAll(resultBeanList);
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            // Unread counts are fetched from the server at most 10 at a time: 4 asks for 4, 25
            // asks for 10. Only the very first call passes true as the last argument.
            if (unreadCount > 0 && unreadCount <= 10)
            {
                refreshing = true;
                if (firstLoad)
                    chatLoader.requestOfficialChat(null, userId, unreadCount + "", true);
                else
                    chatLoader.requestOfficialChat(null, userId, unreadCount + "", false);
            }
            else if (unreadCount > 10)
            {
                refreshing = true;
                if (firstLoad)
                    chatLoader.requestOfficialChat(null, userId, 10 + "", true);
                else
                    chatLoader.requestOfficialChat(null, userId, 10 + "", false);
            }
            else
            {
                refreshing = false;
                pendingList.clear();
                List<HX_Msg_Content_List> morePendingList = ChatHistoryStore.loadRecentMessages(this, PageOffset, userId);
                pendingList.addAll(morePendingList);
                if (pendingList != null)
                {
                    // The offset is moved forward before the page is checked. An empty page moves
                    // it back, so PageOffset 0 stays 0 when nothing is stored.
                    PageOffset += 10;
                    if (pendingList.size() == 0)
                    {
                        PageOffset -= 10;
                        if (lastPage)
                        {
                            pendingList.clear();
                            listView.getmHeadContainer().setVisibility(View.GONE);
                        }
                        else
                        {//向后台请求数据
                            // With local history used up, older messages are requested from the
                            // server, using the oldest shown message's time converted to ticks as
                            // the cursor.
                            if(messageList!=null && messageList.size()>0)
                                chatLoader.requestOfficialChat(DateUtil.millisToTicks(messageList.get(0).CreateTime), userId, 10 + "", false);
                        }
                    }
                    else
                    {
                        // Older messages go in front, so the list stays oldest-first: a page of
                        // [a, b] merged into [c, d] gives [a, b, c, d].
                        pendingList.addAll(messageList);
                        messageList.clear();
                        messageList.addAll(pendingList);
                        adapter.setMessages(messageList);// 更新聊天消息
                        refreshList();
                        listView.getmHeadContainer().setVisibility(View.GONE);
                    }
                }
                else
                {
                    listView.getmHeadContainer().setVisibility(View.GONE);
                }
            }
            // Any call after the first passes false to requestOfficialChat.
            firstLoad = false;
        }
    }

    @Override
    public void initData()
    {
        super.initData();
        if (!UserSession.hasUserInfo(this))
        {
            sendLayout.setVisibility(View.GONE);
        }
        chatLoader = new ChatRequests(this);
        // Missing avatar or nickname is taken from the app's friend cache, or requested from the
        // server. onSuccess then fills them in when the FriendInfo reply arrives.
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(nickName))
        {
            FriendInfo_Result friendInfo = VhunterApp.getApp(this).getFriendInfoMap().get(userId);
            if (friendInfo != null)
            {
                avatar = friendInfo.Avatar;
                nickName = friendInfo.NickName;
            }
            else
            {
                chatLoader.requestFriendInfo(userId);
            }
        }
        // pendingList must exist before loadMessages, which clears and fills it.
        pendingList = new ArrayList<HX_Msg_Content_List>();
        mLayoutTitle.setTitleName(nickName);
        adapter = new MessageListAdapter(messageList, this);
        adapter.setAvatarUrl(avatar);
        listView.setAdapter(adapter);
        listView.setOnHeadRefreshListener(new HeadRefreshListener(this));
        loadMessages();
    }

    @Override
    public void initView()
    {
        super.initView();
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.etChat);
        listView = (CommListView) findViewById(R.id.pLvInfo);
        sendLayout = findViewById(R.id.layoutSendMsg);
        listView.initLayout(true, false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSend:
                String content = inputEdit.getText().toString();
                inputEdit.setText("");
                // The input is cleared before the check, so text typed to any other partner is
                // dropped and only a toast is shown.
                if (userId.equals("10000") || getString(R.string.complaint_chat_jianjian_service).equals(nickName))
                    sendText(content, 1);
                else
                    ToastView.showToastShort(R.string.toastExpect);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // "hx_isLog" defaults to true. When it is false, logout is called but creation continues.
        if(!PreferenceUtils.getPreferences().getBoolean("hx_isLog",true))
        {
            ToastView.showToastShort("环信登录不成功");
            Logger.warn("tom", "登录不成功");
            AccountHelper.logout(this);
        }
        else {
            Logger.warn("tom", "登录成功");
        }
        // Order matters: getIntentValues sets userId, avatar and unreadCount, which initData
        // reads. initView finds the views that initData fills. The receiver is registered last
        // because it reads the conversation set in getIntentValues.
        setContentView(R.layout.activity_official);
        getIntentValues();
        initView();
        initData();
        registerMessageReceiver();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
            // Cleared so a later pass through onDestroy does not unregister the same receiver
            // twice.
            receiver = null;
        }
    }

    @Override
    public void onError(RequestParams params, Object result)
    {
        // Redraws with whatever is already in messageList before the base class handles the error.
        refreshList();
        super.onError(params, result);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onSuccess(RequestParams params, Object result)
    {
        super.onSuccess(params, result);
        if (result instanceof OfficialChat_Result_Code)//获取聊天的信息
        {
            OfficialChat_Result_Code chatResult = (OfficialChat_Result_Code) result;
            // A true IsLastPage later stops loadMessages from asking the server for older
            // messages.
            lastPage = chatResult.Result.IsLastPage;
            List<HX_Msg_Content_List> contentList = chatResult.Result.List;
            if (contentList != null)
            {
                for (int i = 0; i < contentList.size(); i++) {
                    HX_Msg_Content_List messageContent = contentList.get(i);
                    messageContent.from = true;//对方发过来的消息
                    // The server sends tick-based times; they are converted to millis before being
                    // saved and shown.
                    messageContent.CreateTime = DateUtil.ticksToMillis(messageContent.CreateTime);//时间格式转换
                    messageContent.SubscriberID = userId;
                    messageContent.setContent(messageContent.Content);
                    ChatHistoryStore.saveContentList(messageContent);//保存聊天内容到本地数据库中
                }
                // When scrolling is locked, the next older local page is put in front of the
                // current list. In the refreshing case the offset moves by 10 before the read;
                // otherwise it moves after. Without the lock, the list is simply rebuilt from the
                // newest local page at offset 0.
                if (scrollLocked)
                {
                    if (refreshing)
                    {
                        unreadCount -= 10;
                        PageOffset += 10;
                    }
                    pendingList.addAll(ChatHistoryStore.loadRecentMessages(this, PageOffset, userId));
                    if (!refreshing)
                        PageOffset += 10;
                    pendingList.addAll(messageList);
                    messageList.clear();
                    messageList.addAll(pendingList);
                    pendingList.clear();
                }
                else
                {
                    messageList.clear();
                    messageList.addAll(ChatHistoryStore.loadRecentMessages(this, 0, userId));
                }
                if (messageList != null)
                {
                    adapter.setMessages(messageList);// 更新聊天消息
                    refreshList();
                }
                // 隐藏下拉刷新标签
                listView.getmHeadContainer().setVisibility(View.GONE);
            }
        }
        else if (result instanceof FriendInfo)
        {
            FriendInfo friendInfo = (FriendInfo) result;
            if (!CollectionUtil.isListEmpty(friendInfo.Result))
            {
                // Each result is cached by UserNo. If several come back, the title and avatar take
                // the last one.
                for (FriendInfo_Result info : friendInfo.Result)
                {
                    avatar = info.Avatar;
                    nickName = info.NickName;
                    VhunterApp.getApp(this).getFriendInfoMap().put(info.UserNo, info);
                }
                mLayoutTitle.getTitleNameTv().setText(nickName);
                adapter.setAvatarUrl(avatar);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }

    /**
     * Reacts to the new-message broadcast and appends the newest stored messages, but only when
     * messageList is already non-empty.
     */
    class MessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {//接收推送的广播问题
            if (UserSession.hasUserInfo(context))
            {
                EMMessage lastMessage = conversation.getLastMessage();//获取最后一条消息
                if (!CollectionUtil.isListEmpty(messageList))
                    adapter.appendMessages(ChatHistoryStore.loadRecentMessages(context, 0, userId));
                // The unread count is cleared only when the latest message came from this chat's
                // partner.
                if (lastMessage != null && userId != null && userId.equals(lastMessage.getFrom()))
                {
                    conversation.resetUnreadMsgCount();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
