/*
 * Shows one chat conversation on top of the Easemob chat SDK: it sends text and image messages,
 * takes live messages and ack and delivery receipts from broadcasts, and pulls older messages from
 * the server when the list is pulled down. onCreate sets up the chat only when a user is stored
 * and the "hx_isLog" flag is true. It then runs initViews, loadIntentData, registerReceivers and
 * initChatView in that order, because each step uses views, chatUserId or friendInfo set by the
 * one before. Server answers come back through onSuccess, which branches on the result type. A
 * history page is rebuilt into EMMessage objects and put before the shown messages, friend info
 * refreshes the title and avatar, and resume details lead to the send dialog.
 */
package com.master.vhunter.ui.chat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.base.library.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.chat.adapter.ConversationAdapter;
import com.master.vhunter.ui.chat.bean.ChatHisBean;
import com.master.vhunter.ui.chat.bean.ChatHisBeanResult;
import com.master.vhunter.ui.chat.bean.ChatHisBodyBean;
import com.master.vhunter.ui.chat.helper.ChatRequests;
import com.master.vhunter.ui.job.JobMyMainActivity;
import com.master.vhunter.ui.me.HRCollectPositionActivity;
import com.master.vhunter.ui.me.TalentCollectPositionActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.BossResumeListActivity;
import com.master.vhunter.ui.resume.HRResumeListManagerActivity;
import com.master.vhunter.ui.resume.bean.ResumeDetails;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_WorkExperience;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also the click listener for the title bar buttons, send button, input field and add panel items.
 * The static instance field points here only between registerReceivers and onDestroy.
 */
public class ChattingFragmentActivity extends BaseChatActivity implements View.OnClickListener {

    private ClipboardManager clipboard;

    /**
     * 消息广播接收者
     */
    private NewMessageReceiver newMessageReceiver;
    /**
     * 发送消息accked回执
     */
    private ConnectionAckReceiver ackReceiver;
    /**
     * 发送消息送达回执
     */
    private DeliveryAckReceiver deliveryReceiver;
    private PowerManager.WakeLock wakeLock;
    /**
     * Copied from friendInfo.Type; the value 2 makes outgoing text and image messages group chats,
     * any other value leaves them single chats.
     */
    int chatType;
    private String avatarUrl;
    private String nickName;
    private String chatUserId;
    ConversationAdapter adapter;
    EMConversation conversation;
    /**
     * Holds the size of the most recent non-empty history page that onSuccess received.
     */
    int historyCount;
    private ChatRequests historyModel;
    View headerView;
    PullToRefreshListView listView;
    EditText inputEdit;
    Button sendButton;
    private LinearLayout resumePanel;
    LinearLayout addPanel;
    ImageView addButton;
    private boolean showMainActivity;
    private ResumeRequest resumeModel;
    private int shopType;
    /**
     * Set in registerReceivers, so it stays null when onCreate took the reLogin path; cleared
     * again in onDestroy.
     */
    public static ChattingFragmentActivity instance = null;
    boolean autoLoadEnabled = true;
    /**
     * 每页记录数。
     */
    private final int pageSize = 10;
    boolean initialized = true;
    @SuppressLint("HandlerLeak")
    Handler handler = new ChattingHandler(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // This read defaults to true, so only a flag stored as false triggers the extra login. The
        // check below defaults to false, so a missing flag sends the user to reLogin instead of
        // building the chat.
        if (!PreferenceUtils.getPreferences().getBoolean("hx_isLog", true)) {// 环信没登陆上再登陆一次
            ToastView.showToastShort("环信登录不成功");
            AccountHelper.loginChatService(ChattingFragmentActivity.this);

        }
        setContentView(R.layout.chat_activity);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // Both conditions must hold, or none of the views, receivers or conversation are set up in
        // this instance.
        if (UserSession.hasUserInfo(this) && PreferenceUtils.getPreferences().getBoolean("hx_isLog", false)) {
            initViews();
            loadIntentData();
            registerReceivers();
            initChatView();
        } else {
            reLogin();
        }
    }

    private void reLogin() {
        // Posts a LoginRunnable on the UI thread; the views, receivers and conversation of this
        // activity remain unset.
        runOnUiThread(new LoginRunnable(this));
    }

    /**
     * Must run after loadIntentData, because the adapter is built from chatUserId and chatType. If
     * the avatar or nickname is missing, the app-wide friend map keyed by user number is tried
     * first. Otherwise the friend info is requested from the server, and its answer is handled in
     * the FriendInfo branch of onSuccess.
     */
    private void initChatView() {
        historyModel = new ChatRequests(this);
        // The extra key is spelled exactly as the sender writes it; the value decides whether
        // onBackPressed also opens MainTabActivity.
        showMainActivity = getIntent().getBooleanExtra("isShowMainActivty", false);

        adapter = new ConversationAdapter(this, chatUserId, chatType);
        adapter.setAvatarUrl(avatarUrl);
        listView.setAdapter(adapter);

        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(nickName)) {
            FriendInfo_Result friendInfo = (FriendInfo_Result) VhunterApp.getApp(ChattingFragmentActivity.this)
                    .getFriendInfoMap().get(chatUserId);
            if (friendInfo != null) {
                this.friendInfo = friendInfo;
                applyFriendInfo();
                titleBar.getTitleNameTv().setText(nickName);
                adapter.setAvatarUrl(avatarUrl);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            } else {
                // 没有用户信息，这里去加载一下好友的信息
                historyModel.requestFriendInfo(chatUserId);
            }
        }
        new DelayedLoadThread(this).start();

        // 下拉时拉取历史消息
        listView.setOnRefreshListener(new PullRefreshListener(ChattingFragmentActivity.this));
    }

    /**
     * Creates the resume request helper on first use only, since it is needed only on the resume
     * path of chooseResume.
     */
    private ResumeRequest getResumeModel() {
        if (resumeModel == null) {
            resumeModel = new ResumeRequest(this);
        }
        return resumeModel;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        titleBar.getIBtnTitleLeft().setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.etChat);
        inputEdit.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listChat);
        listView.isShowMore = false;
        headerView = LayoutInflater.from(this).inflate(R.layout.chat_list_head, null);
        // The header is added here, before initChatView calls setAdapter; older Android versions
        // reject addHeaderView after an adapter is set. The header also counts in getCount, which
        // scrollToBottom depends on.
        listView.getRefreshableView().addHeaderView(headerView);

        addButton = (ImageView) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        addPanel = (LinearLayout) findViewById(R.id.llAdd);
        findViewById(R.id.llPicture).setOnClickListener(this);
        findViewById(R.id.llJob).setOnClickListener(this);
        resumePanel = (LinearLayout) findViewById(R.id.llResume);
        resumePanel.setOnClickListener(this);

        // Attaches the watcher only after inputEdit is assigned just above.
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
    }

    /**
     * Expects the "chat_bean" extra to be present, because applyFriendInfo reads its fields
     * directly.
     */
    private void loadIntentData() {
        friendInfo = (FriendInfo_Result) getIntent().getSerializableExtra("chat_bean");
        applyFriendInfo();
        chatUserId = friendInfo.UserNo;
        Logger.warn("dev", "getIntentValues  mChatUserId==" + chatUserId);
        // The default 5 shows no dialog. 0 opens the job dialog with send type 4, 1 opens the
        // resume dialog with send type 5, matching the request codes chooseJob and chooseResume
        // use.
        int sendType = getIntent().getIntExtra("chat_send_type", 5);
        if (sendType == 0) {
            showSendConfirmDialog(getIntent(), R.string.chatAddJob, R.string.chatAddJobContent, 4);
        } else if (sendType == 1) {
            showSendConfirmDialog(getIntent(), R.string.chatAddResume, R.string.chatAddResumeContent, 5);
        }

        String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        // Resends a message picked elsewhere right away, as a message of this chat.
        if (forward_msg_id != null) {
            // 显示发送要转发的消息
            sendForwardMessage(forward_msg_id);
        }
        // 判断环信是否登陆成功
        boolean isLog = PreferenceUtils.getPreferences().getBoolean("hx_isLog", true);
        // On the onCreate path this flag is already known to be true, so the conversation is
        // fetched. The else branch starts a fresh login with the stored password.
        if (isLog) {
            conversation = EMChatManager.getInstance().getConversation(chatUserId);
        } else {// 环信没登陆成功再进行登陆
            ChatHelper.loginEasemobForUser(UserSession.getUserInfo(this),
                    PreferenceUtils.getPreferences().getString("hx_pwd", ""), ChattingFragmentActivity.this, false);
        }
        // Opening the chat counts its messages as read.
        conversation.resetUnreadMsgCount();

        titleBar.getTitleNameTv().setText(nickName);
    }

    /**
     * The intent carries the job or resume extra that ShareDialogClickListener sends on confirm;
     * sendType is 4 for a job and 5 for a resume. The right button only dismisses.
     */
    public void showSendConfirmDialog(Intent intent, int titleId, int contentId, int sendType) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText(titleId);
        dialog.setBtnLeft(R.string.sure);
        dialog.setMessage(contentId);
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setOnClickListener(new ShareDialogClickListener(this, sendType, intent));
        dialog.setBtnRight(getString(R.string.cancel));
        dialog.setBtnRightOnClick(new DismissDialogListener(this, dialog));
        dialog.show();

    }

    /**
     * 显示要转发的消息
     */
    protected void sendForwardMessage(String forward_msg_id) {
        // Looks the message up in the SDK store by id. Text is resent with format type 1. An image
        // uses its local file, or the thumbnail path when that file is gone. A null local URL and
        // any other type send nothing.
        EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
        // 获取消息内容，发送消息
        EMMessage.Type type = forward_msg.getType();
        switch (type) {
            case TXT:
                String content = ((TextMessageBody) forward_msg.getBody()).getMessage();
                sendTextMessage(content, 1);
                break;
            case IMAGE:
                String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // 不存在大图发送缩略图
                        filePath = ImageOptions.getThumbnailPath(filePath);
                    }
                    sendImageMessage(filePath);
                }
                break;
            default:
                break;
        }
    }

    public FriendInfo_Result friendInfo;

    /**
     * Copies the partner's fields into this activity's fields. ShopType 2 hides the resume panel,
     * which needs initViews to have run first.
     */
    public void applyFriendInfo() {
        chatType = friendInfo.Type;
        avatarUrl = friendInfo.Avatar;
        nickName = friendInfo.NickName;
        chatUserId = friendInfo.UserNo;
        shopType = friendInfo.ShopType;
        if (shopType == 2) {
            resumePanel.setVisibility(View.GONE);
        }
    }

    /**
     * 注册各个接收者
     */
    public void registerReceivers() {
        // Setting instance here means it is non-null only for a fully initialised chat screen.
        instance = this;

        // 注册一个接收消息的BroadcastReceiver
        newMessageReceiver = new NewMessageReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Priority 5 lets these receivers run ahead of lower-priority ones on the ordered
        // broadcast. Each receiver calls abortBroadcast, so the broadcast goes no further while
        // this screen is open.
        intentFilter.setPriority(5);
        registerReceiver(newMessageReceiver, intentFilter);

        ackReceiver = new ConnectionAckReceiver();
        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(5);
        registerReceiver(ackReceiver, ackMessageIntentFilter);

        // 注冊一個消息送达的BroadcastReceiver
        deliveryReceiver = new DeliveryAckReceiver();
        IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
                .getDeliveryAckMessageBroadcastAction());
        deliveryAckMessageIntentFilter.setPriority(5);
        registerReceiver(deliveryReceiver, deliveryAckMessageIntentFilter);

    }

    /**
     * 发送消息
     * 
     * @param content
     *          消息内容
     */
    void sendTextMessage(String content, int messageType) {
        // Only the empty string is rejected with a toast; whitespace-only text is still sent.
        // messageType becomes the "chat_formattype" attribute as a string, so the send button's 1
        // is stored as "1".
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.Chat);
            // Overrides the single-chat type set just above when the partner is a group.
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }

            if (UserSession.hasUserInfo(ChattingFragmentActivity.this)) {
                message.setFrom(UserSession.getUserInfo(this).UserID);
            }

            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(chatUserId);


            // 将用户的头像和昵称记录到扩展中
            if (!TextUtils.isEmpty(UserSession.getUserInfo(ChattingFragmentActivity.this).Avatar)) {
                message.setAttribute("chat_head_url",
                        UserSession.getUserInfo(ChattingFragmentActivity.this).Avatar);
            }
            if (!TextUtils.isEmpty(UserSession.getUserInfo(ChattingFragmentActivity.this).NickName)) {
                message.setAttribute("chat_nick_name",
                        UserSession.getUserInfo(ChattingFragmentActivity.this).NickName);
            }


            // 设置消息的内容类型
            message.setAttribute("chat_formattype", String.valueOf(messageType));
            // RoleType and ShopType come from the partner's friendInfo, not from the current user.
            message.setAttribute("RoleType", friendInfo.RoleType);
            message.setAttribute("ShopType", friendInfo.ShopType);
            // EntId and PersonalNo are stored as the string when non-empty and as the integer 0
            // otherwise, so the attribute type differs between the two cases.
            if (!TextUtils.isEmpty(friendInfo.EntId)) {
                message.setAttribute("EntId", friendInfo.EntId);
            } else {
                message.setAttribute("EntId", 0);
            }
            if (!TextUtils.isEmpty(friendInfo.PersonalNo)) {
                message.setAttribute("PersonalNo", friendInfo.PersonalNo);
            } else {
                message.setAttribute("PersonalNo", 0);
            }
            // The message is added and the list refreshed before the SDK send, so it appears at
            // once. SendMessageCallBack then receives the send result.
            conversation.addMessage(message);
            // 通知adapter有消息变动
            adapter.notifyDataSetChanged();
            scrollToBottom();
            inputEdit.setText("");
            // Tells the calling screen that the chat changed.
            setResult(RESULT_OK);
            EMChatManager.getInstance().sendMessage(message, new SendMessageCallBack(this));
        } else {
            ToastView.showToastLong(R.string.send_null_message);
        }

    }

    /**
     * 根据图库图片uri发送图片
     */
    private void handlePickedImage(Uri selectedImage) {
        // Reads the DATA column of the first row. A missing column, an empty cursor or the literal
        // text "null" all count as not found.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String notFoundText = getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            String picturePath = null;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
            cursor = null;

            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            // With no cursor, the URI path itself is treated as a file path and must exist.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }

    }

    /**
     * Sends the original image file rather than a compressed copy. The message joins the
     * conversation and list before the SDK call, and MessageCallBack receives the outcome.
     */
    private void sendImageMessage(String imagePath) {
        String to = chatUserId;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(to);
        ImageMessageBody body = new ImageMessageBody(new File(imagePath));
        // 发送原图
        body.setSendOriginalImage(true);
        message.addBody(body);

        conversation.addMessage(message);

        scrollToBottom();
        adapter.notifyDataSetChanged();
        EMChatManager.getInstance().sendMessage(message, new MessageCallBack(this));
    }

    /**
     * 消息广播接收者
     * 
     */
    private class NewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 防止重复回调
            abortBroadcast();

            String from = intent.getStringExtra("from");
            String msgid = intent.getStringExtra("msgid");
            // 消息id（每条消息都会生成唯一的一个id，目前是SDK生成）
            EMMessage message = EMChatManager.getInstance().getMessage(msgid);
            String chatId = from;
            // For group messages the chat id is the group (the message target); for single chats
            // it is the sender.
            if (message.getChatType() == ChatType.GroupChat) {
                chatId = message.getTo();
            }
            // Messages for other chats only raise a notification, passing the current user's
            // ShopType.
            if (!chatId.equals(chatUserId)) {
                // 如果消息不是和当前聊天ID的消息
                notifyNewMessage(message, UserSession.getUserInfo(ChattingFragmentActivity.this).ShopType);
            } else {
                // Fetches the conversation again so the field holds the SDK's current object
                // before the list refreshes.
                conversation = EMChatManager.getInstance().getConversation(chatUserId);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }

        }
    }

    /**
     * 消息回执BroadcastReceiver
     */
    private class ConnectionAckReceiver extends BroadcastReceiver {
        /**
         * Finds the message in the conversation of the sender named in the broadcast and sets
         * isAcked. When the conversation or message is missing, only the list refresh happens.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();

            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                // 把message设為已讀
                EMMessage msg = conversation.getMessage(msgid);

                if (msg != null) {
                    msg.isAcked = true;
                }
            }

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 消息送达回执BroadcastReceiver
     * 
     */
    private class DeliveryAckReceiver extends BroadcastReceiver {

        /**
         * Works like the ack receiver, but sets isDelivered instead of isAcked.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            abortBroadcast();

            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                // 把message设为已送达
                EMMessage msg = conversation.getMessage(msgid);

                if (msg != null) {
                    msg.isDelivered = true;
                }
            }

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * With an empty list, a null time asks for the newest page. Otherwise the time of the message
     * at index 0 is passed through DateUtil.millisToTicks and sent as a decimal string, to page
     * back from there.
     */
    public void loadHistory() {
        if (adapter.getCount() == 0) {
            historyModel.requestChatHistory(null, chatUserId, false);
        } else {
            String time = DateUtil.millisToTicks(adapter.getMessage(0).getMsgTime())+"";
            historyModel.requestChatHistory(time, chatUserId, false);
        }
    }

    /**
     * Branches on the current user's own ShopType. 1 and 0 open resume pickers with request code 5
     * and resume_from_type 6. 2 sends the user's own resume, loading it first when not cached. Any
     * other value does nothing.
     */
    public void chooseResume() {
        Intent intent = new Intent();
        UserInfo_Result userResult = UserSession.getUserInfo(ChattingFragmentActivity.this);
        if (userResult.ShopType == 1) {
            intent.setClass(this, BossResumeListActivity.class);
            intent.putExtra("resume_from_type", 6);
            startActivityForResult(intent, 5);
        } else if (userResult.ShopType == 0) {
            intent.setClass(this, HRResumeListManagerActivity.class);
            intent.putExtra("resume_from_type", 6);
            startActivityForResult(intent, 5);
        } else if (userResult.ShopType == 2) {

            if (this.resumeDetails == null) {
                // 加载简历
                getResumeModel().loadResumeDetails("0");
            } else {
                sendResume();
            }

        }
    }

    public ResumeDetails_Result resumeDetails;

    /**
     * Builds a resume summary for the confirm dialog, using the last entry of WorkExperiences as
     * the current position and company. With no details loaded, it only shows a toast.
     */
    public void sendResume() {
        if (resumeDetails != null) {
            Intent ideIntent = new Intent();
            ResumeList_Result_Resumes resumes = new ResumeList_Result_Resumes();
            resumes.WorkYears = DateUtil.getWorkYears(resumeDetails.StartWorkTime);
            List<ResumeDetails_Result_WorkExperience> workExperiences = resumeDetails.WorkExperiences;
            if (!CollectionUtil.isListEmpty(workExperiences)) {
                resumes.CurPosition = workExperiences.get(workExperiences.size() - 1).PositionName;
                resumes.CurCompanyName = workExperiences.get(workExperiences.size() - 1).EnterpriseName;
            }
            resumes.PersonalNo = resumeDetails.PersonalNo;
            resumes.Name = resumeDetails.Name;
            resumes.MPhone = resumeDetails.MPhone;
            ideIntent.putExtra("chat_send", resumes);
            showSendConfirmDialog(ideIntent, R.string.chatAddResume, R.string.chatAddResumeContent, 5);
        } else {
            ToastView.showToastShort(R.string.chatAddResumeContent_null);
        }

    }

    /**
     * Maps ShopType 1, 0 and 2 to the poster's own jobs, HR-collected jobs or talent-collected
     * jobs. Each gets the chat_send flag and the result comes back as request code 4.
     */
    public void chooseJob() {
        Intent intent = new Intent();
        UserInfo_Result userResult = UserSession.getUserInfo(ChattingFragmentActivity.this);
        if (userResult.ShopType == 1) {
            intent.setClass(this, JobMyMainActivity.class);
            intent.putExtra("chat_send", true);
        } else if (userResult.ShopType == 0) {
            intent.setClass(this, HRCollectPositionActivity.class);
            intent.putExtra("chat_send", true);
        } else if (userResult.ShopType == 2) {
            intent.setClass(this, TalentCollectPositionActivity.class);
            intent.putExtra("chat_send", true);
        }
        startActivityForResult(intent, 4);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request code 3 is a picked image. Codes 4 and 5 are reused as
        // the send type of the confirm dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            handlePickedImage(selectedImage);
                        }
                    }
                    break;
                case 4:

                    showSendConfirmDialog(data, R.string.chatAddJob, R.string.chatAddJobContent, requestCode);
                    break;
                case 5:
                    showSendConfirmDialog(data, R.string.chatAddResume, R.string.chatAddResumeContent, requestCode);
                    break;

                default:
                    break;
            }
            // Runs after any successful result, whatever its request code.
            adapter.notifyDataSetChanged();
            setResult(RESULT_OK);
        }
    }

    /** 列表滚动到最后一条消息 */
    void scrollToBottom() {
        ListView list = listView.getRefreshableView();
        // getCount includes header views, so the last index is the newest message; with no
        // messages the header itself is selected.
        list.setSelection(list.getCount() - 1);
    }

    public String getChatUserId() {
        return chatUserId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens the main tabs when the screen was started with isShowMainActivty set, then
        // finishes this screen explicitly.
        if (showMainActivity) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:// 返回
                onBackPressed();
                break;
            case R.id.iBtnTitleRight:
                BaseChatActivity.openUserDetail(friendInfo, ChattingFragmentActivity.this);
                break;
            case R.id.etChat:
                // Tapping the input field closes the add panel so the keyboard does not stack on
                // it.
                if (addPanel.getVisibility() == View.VISIBLE)
                    addPanel.setVisibility(View.GONE);
                break;
            case R.id.btnSend:
                sendTextMessage(inputEdit.getText().toString(), 1);
                break;
            case R.id.btnAdd:
                // Toggles the add panel; opening it also hides the soft keyboard of the focused
                // view.
                if (addPanel.getVisibility() == View.VISIBLE) {
                    addPanel.setVisibility(View.GONE);
                } else {
                    addPanel.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.llPicture:
                Intent intent = null;
                // Below API 19 a generic image GET_CONTENT picker is used; from 19 on, ACTION_PICK
                // on external media images. Both return under request code 3.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, 3);
                break;
            case R.id.llJob:
                chooseJob();
                break;
            case R.id.llResume:
                chooseResume();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // With the add panel open, Back only closes the panel and returns false; otherwise normal
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addPanel != null && addPanel.getVisibility() == View.VISIBLE) {
                addPanel.setVisibility(View.GONE);
                result = false;
            } else {

                result = super.onKeyDown(keyCode, event);
            }
        } else
            result = super.onKeyDown(keyCode, event);
        return result;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The target user comes from the new intent's chat_bean, or the current friend when
        // absent. The same user keeps this screen; a different user finishes it and starts the new
        // intent.
        FriendInfo_Result newFriend = (FriendInfo_Result) intent.getSerializableExtra("chat_bean");
        String userID = newFriend != null ? newFriend.UserNo : friendInfo.UserNo;
        nickName = friendInfo.NickName;
        if (chatUserId.equals(userID)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
        titleBar.getTitleNameTv().setText(nickName);
    }

    @Override
    protected void onDestroy() {
        // Each unregister is wrapped because the receivers are never registered on the reLogin
        // path, and unregisterReceiver throws for unknown receivers. Ack and delivery share one
        // try, so a throw on the first skips the second.
        super.onDestroy();
        instance = null;
        // 注销广播
        try {
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        } catch (Exception e) {
        }
        // 注销广播
        try {
            unregisterReceiver(ackReceiver);
            ackReceiver = null;
            unregisterReceiver(deliveryReceiver);
            deliveryReceiver = null;
        } catch (Exception e) {
        }

    }

    @Override
    public void onError(RequestParams params, Object dataSource) {
        // Delegates to the shared error and logout handler, then stops the pull-to-refresh spinner
        // so the list can be pulled again.
        BaseActivity.onErrorLoginOut(this, params, dataSource);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object dataSource) {
        super.onSuccess(params, dataSource);
        if (dataSource instanceof ChatHisBeanResult) {
            final List<ChatHisBean> list = ((ChatHisBeanResult) dataSource).Result.List;
            // An empty page means no older history: hasMoreHistory turns false and the refresh
            // ends.
            if (list.size() == 0) {
                hasMoreHistory = false;// 说明历史记录没有更多了
                listView.onRefreshComplete();
                return;
            }
            historyCount = list.size();
            final List<EMMessage> hisMessages = new ArrayList<EMMessage>();
            final List<EMMessage> messages = conversation.getAllMessages();
            // Uses the id of the oldest shown message as a stop marker. Ids longer than 23
            // characters are compared from index 18 on, so a 30-character id keeps its last 12
            // characters.
            if (adapter.getCount() > 0) {
                lastMessageId = adapter.getMessage(0).getMsgId();

                if (lastMessageId.length() > 23) {
                    lastMessageId = lastMessageId.substring(18);
                }
            } else {
                lastMessageId = "";
            }
            // Items are taken from the end of the page toward its start, and hisMessages keeps
            // that order. The walk stops at the first item matching the stop marker, so that item
            // and all before it in the page are dropped.
            for (int i = list.size() - 1; i >= 0; i--) {
                // 倒序遍历
                ChatHisBean item = list.get(i);

                if (item.HXMsgID.length() > 23) {
                    if (item.HXMsgID.substring(18).equals(lastMessageId)) {
                        break;
                    }
                } else if (item.HXMsgID.equals(lastMessageId)) {
                    break;
                }
                ChatHisBodyBean body = item.getBody();
                // A sender equal to the partner marks a received message; any other sender is the
                // current user.
                if (item.From.equals(chatUserId)) {// 我收到的消息
                    if (body.type.equals("img")) {
                        pendingMessage = EMMessage.createReceiveMessage(Type.IMAGE);
                    } else if (body.type.equals("txt")) {
                        pendingMessage = EMMessage.createReceiveMessage(Type.TXT);
                    }
                    pendingMessage.setFrom(chatUserId);
                    pendingMessage.direct = Direct.RECEIVE;
                } else {// 我发出的消息
                    if (body.type.equals("img")) {
                        pendingMessage = EMMessage.createSendMessage(Type.IMAGE);
                    } else if (body.type.equals("txt")) {
                        pendingMessage = EMMessage.createSendMessage(Type.TXT);
                    }
                    if (UserSession.hasUserInfo(ChattingFragmentActivity.this)) {
                        pendingMessage.setFrom(UserSession.getUserInfo(ChattingFragmentActivity.this).UserID);
                    }
                    pendingMessage.direct = Direct.SEND;
                }
                pendingMessage.setMsgId(item.HXMsgID);
                // MsgType "0" is a single chat; any other value marks the message as a group chat.
                if (!"0".equals(item.MsgType)) {// 群聊天
                    pendingMessage.setChatType(ChatType.GroupChat);
                }
                // "img" bodies get an image body holding only the remote URL; every other type
                // becomes a text body from msg.
                if (body.type.equals("img")) {

                    ImageMessageBody imgBody = new ImageMessageBody();
                    imgBody.setRemoteUrl(body.url);

                    pendingMessage.addBody(imgBody);
                } else {
                    TextMessageBody txtBody = new TextMessageBody(body.msg);
                    pendingMessage.addBody(txtBody);
                }
                pendingMessage.setAttribute("chat_formattype", item.getChatFormatType());
                pendingMessage.setReceipt(item.To);
                // Only received messages get the partner's avatar and nickname; every rebuilt
                // message is flagged with "chat_is_his".
                if (pendingMessage.direct == Direct.RECEIVE) {
                    pendingMessage.setAttribute("chat_head_url", avatarUrl);
                    pendingMessage.setAttribute("chat_nick_name", nickName);
                }
                pendingMessage.setAttribute("chat_is_his", true);
                // ChatTime is expected as "yyyy-MM-dd HH:mm:ss" plus four trailing characters,
                // such as a dot and three digits. Dropping the last four leaves the 19 characters
                // the pattern parses.
                String msgTime = item.ChatTime.substring(0, item.ChatTime.length() - 4);// 截取掉4位的毫秒数据
                pendingMessage.setMsgTime(DateUtil.parseWithPattern(msgTime, "yyyy-MM-dd HH:mm:ss"));

                hisMessages.add(pendingMessage);

            }
            // History goes in at index 0 of the list from getAllMessages, ahead of the messages
            // already there.
            if (messages.size() == 0) {
                messages.addAll(hisMessages);
            } else {
                messages.addAll(0, hisMessages);
            }
            listView.onRefreshComplete();
            // Starts ScrollToBottomThread only after the refresh has completed.
            new ScrollToBottomThread(ChattingFragmentActivity.this).start();
        } else if (dataSource instanceof FriendInfo) {
            FriendInfo result = (FriendInfo) dataSource;
            if (!CollectionUtil.isListEmpty(result.Result)) {
                // Each returned friend is cached in the app-wide map, and the last one in the list
                // ends up as friendInfo.
                for (FriendInfo_Result friend : result.Result) {
                    ChattingFragmentActivity.this.friendInfo = friend;
                    applyFriendInfo();
                    VhunterApp.getApp(this).getFriendInfoMap().put(friend.UserNo, friend);
                }
                titleBar.getTitleNameTv().setText(nickName);
                adapter.setAvatarUrl(avatarUrl);
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        } else if (dataSource instanceof ResumeDetails) {

            resumeDetails = ((ResumeDetails) dataSource).Result;
            sendResume();

        }
    }

    /**
     * Scratch field for the history loop in onSuccess, reassigned for each rebuilt message.
     */
    EMMessage pendingMessage;
    private String lastMessageId;
    /**
     * Starts true and is set false only when the server returns an empty history page.
     */
    private boolean hasMoreHistory = true;

    /**
     * Nothing is prepared before a request, and null is always returned.
     */
    @Override
    public Object onPreExecute(RequestParams params) {

        return null;
    }

}
