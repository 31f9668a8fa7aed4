package com.master.vhunter.ui.recent;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.boss.HRJointBossActivity;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.chat.helper.ChatRequests;
import com.master.vhunter.ui.chat.summary.MessageSummary;
import com.master.vhunter.ui.contacts.ContactsFragmentActivity;
import com.master.vhunter.ui.job.HRCollectBossActivity;
import com.master.vhunter.ui.recent.adapter.RecentMsgAdapter;
import com.master.vhunter.ui.recent.dao.MsgHistoryDao;
import com.master.vhunter.ui.recent.bean.FriendInfo;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.recent.bean.MsgHistoryListBean;
import com.master.vhunter.ui.recent.bean.Subscriber_bean;
import com.master.vhunter.ui.recent.bean.Subscriber_bean_Result;
import com.master.vhunter.ui.recent.bean.Subscriber_bean_Result_Code;
import com.master.vhunter.ui.resume.HRMsgEntrustResumeActivity;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.SmileUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class RecentFragment extends BaseFragment2 {
    /**Fragment根view*/
    View rootView;
    /**头部LinearLayout*/
    LinearLayout titleLayout;

    /**消息列表*/
    PullToRefreshListView listView;
    /**消息列表数据适配器*/
    private RecentMsgAdapter adapter;

    ChatRequests chatHistory;

    private Msg_Content msgContent;

    private MsgReceiver msgReceiver;
    /**JointBoss入口*/
    private CommInputBox jointBossBox;
    /**CollectBoss入口*/
    private CommInputBox collectPositionBox;
    /**ResumeEntrust入口*/
    private CommInputBox resumeEntrustBox;
    /**FriendsInfo入口*/
    private CommInputBox friendBox;

    private void sortConversations(List<EMConversation> conversationList) {
        Collections.sort(conversationList, new ConversationComparator(this));
    }

    private void registerMsgReceiver() {
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter("Msg_His_CaseReceivedvHunter");
        getActivity().registerReceiver(msgReceiver, intentFilter);
    }

    /**
     * 获取会话列表
     */
    private List<EMConversation> loadConversations() {
        // 获取所有会话
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // 过滤掉messages seize为0的conversation
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getAllMessages().size() != 0)
                list.add(conversation);
        }
        // 排序
        sortConversations(list);
        return list;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        if (!PreferenceUtils.getPreferences().getBoolean("hx_isLog", true)) {
            ToastView.showToastShort("环信登录不成功");
            AccountHelper.loginChatService(getActivity());
        }
        registerMsgReceiver();
        chatHistory = new ChatRequests(this);
        adapter = new RecentMsgAdapter(null, this);
        refreshList();
        listView.setOnRefreshListener(new ConversationRefreshListener(this));
        chatHistory.requestSubscriberList(PreferenceUtils.getPreferences().getString(UserSession.getUserId() + "Msg_LastTicks", "0"));
        listView.startShowToRefresh();
    }

    /** 通知消息（FormatType 10 以上）在会话列表里的摘要：通知的标题 */
    static String buildNoticeText(int formatType, Msg_Content content) {
        return content == null ? "" : content.Title;
    }

    public void updateUnreadBadge(int count) {
        if (getParentContainer() != null)
            getParentContainer().updateMsgCount(count);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        titleLayout = (LinearLayout) view.findViewById(R.id.mLayoutTitle);

        listView = (PullToRefreshListView) view.findViewById(R.id.pLvInfo);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.isShowMore = false;

        jointBossBox = (CommInputBox) view.findViewById(R.id.boxJointBoss);
        collectPositionBox = (CommInputBox) view.findViewById(R.id.boxCollectPosition);
        resumeEntrustBox = (CommInputBox) view.findViewById(R.id.boxResumeEntrust);
        friendBox = (CommInputBox) view.findViewById(R.id.boxFriend);
        friendBox.setOnClickListener(this);
        friendBox.setLineGone();

        jointBossBox.setOnClickListener(this);
        collectPositionBox.setOnClickListener(this);
        resumeEntrustBox.setOnClickListener(this);

        jointBossBox.setLineGone();
        collectPositionBox.setLineGone();
        resumeEntrustBox.setLineGone();
    }

    /**
     * 获取消息列表
     */
    public void loadMessages(boolean isRefresh) {
        if (!UserSession.hasUserInfo(getActivity())) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // 无网络时显示本地缓存的消息列表
            refreshList();
            return;
        }
        List<EMConversation> conversationList = loadConversations();
        Logger.info("msglog", "环信用户==个数==" + conversationList.size());
        for (int i = 0; i < conversationList.size(); i++) {
            MsgHistoryListBean bean = new MsgHistoryListBean();
            EMConversation conversation = conversationList.get(i);

            bean.UnRead = conversation.getUnreadMsgCount() + "";

            EMMessage emessage = conversation.getLastMessage();
            bean.ID = conversation.getUserName();
            bean.CreateTime = emessage.getMsgTime();
            bean.FormatType = ChatHelper.getFormatType(emessage);
            bean.Content_spa = String.valueOf(SmileUtils.getSmiledText(getActivity(),
                    MessageSummary.describeMessage(emessage, getActivity())));
            if (bean.FormatType == 7) {
                if (bean.Content_spa != null) {
                    msgContent = JSON.parseObject(bean.Content_spa.trim(),
                            Msg_Content.class);
                }
                bean.Title = msgContent.Title;
                bean.Logo = msgContent.Logo;
                bean.PersonalName = msgContent.PersonalName;
                bean.WorkYears = msgContent.WorkYears;
                bean.PositionName = msgContent.PositionName;
                bean.CompanyName = msgContent.CompanyName;
                bean.PersonalNo = msgContent.PersonalNo;
            } else if (bean.FormatType == 8) {
                if (bean.Content_spa != null) {
                    msgContent = JSON.parseObject(bean.Content_spa.trim(),
                            Msg_Content.class);
                }
                bean.Title = msgContent.Title;
                bean.Logo = msgContent.Logo;
                bean.PositionName = msgContent.PositionName;
                bean.PositionDes = msgContent.PositionDes;
                bean.PositionNo = msgContent.PositionNo;
            } else if (bean.FormatType >= 10) {
                if (bean.Content_spa != null) {
                    Logger.info("msglog", "消息内容===" + bean.Content_spa.trim());
                    msgContent = JSON.parseObject(bean.Content_spa.trim(), Msg_Content.class);
                    bean.Content_spa = buildNoticeText(bean.FormatType, msgContent);
                }
            }

            MsgHistoryListBean savedMessage = MsgHistoryDao.getMessageById(bean.ID);
            if (savedMessage != null) {
                bean.Type = savedMessage.Type;
            } else {
                if (conversation.isGroup()) {
                    // 群聊
                    bean.Type = 2;
                } else {
                    // 单聊
                    bean.Type = 1;
                }
            }

            if (isRefresh) {
                MsgHistoryDao.saveMessage(bean);
                chatHistory.requestFriendInfo(bean.ID);
            } else {
                boolean isSave = false;
                List<MsgHistoryListBean> beans = MsgHistoryDao.getAllMessages();
                for (MsgHistoryListBean chatRoomBean : beans) {
                    if (chatRoomBean.ID.equals(bean.ID)) {
                        isSave = true;
                    }
                }

                if (isSave) {
                    if (emessage.direct == EMMessage.Direct.RECEIVE) {
                        try {
                            MsgHistoryDao.updateAvatarName(bean.ID,
                                    emessage.getStringAttribute("chat_head_url"),
                                    emessage.getStringAttribute("chat_nick_name"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        MsgHistoryDao.updateLastMessage(bean.ID, bean.UnRead, bean.CreateTime, bean.Content_spa);
                    } else {
                        MsgHistoryDao.updateLastMessage(bean.ID, bean.UnRead, bean.CreateTime, bean.Content_spa);
                    }
                    refreshList();
                } else {
                    chatHistory.requestFriendInfo(bean.ID);
                    MsgHistoryDao.saveMessage(bean);
                }
            }
        }
    }

    /**
     * 刷新消息列表
     */
    public void refreshList() {
        Logger.info("msglog", "changedList()");
        List<MsgHistoryListBean> results = MsgHistoryDao.getAllMessages();
        adapter.setMessages(results);
        int unreadCount = 0;
        for (MsgHistoryListBean bean : adapter.getMessages()) {
            if (!TextUtils.isEmpty(bean.UnRead)) {
                unreadCount += Integer.parseInt(bean.UnRead);
            }
        }
        updateUnreadBadge(unreadCount);

        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.boxFriend: {
                Intent intent = new Intent(getActivity(), ContactsFragmentActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.boxJointBoss: {
                Intent jointBossIntent = new Intent(getActivity(), HRJointBossActivity.class);
                startActivity(jointBossIntent);
                break;
            }
            case R.id.boxCollectPosition: {
                Intent intent = new Intent(getActivity(), HRCollectBossActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.boxResumeEntrust: {
                Intent resumeEntrustIntent = new Intent(getActivity(), HRMsgEntrustResumeActivity.class);
                startActivity(resumeEntrustIntent);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hr_msg_history_list, null);
            initView(rootView);
            initData();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (msgReceiver != null) {
            getActivity().unregisterReceiver(msgReceiver);
        }
    }

    @Override
    public void onError(RequestParams request, Object error) {
        listView.onRefreshComplete();
        super.onError(request, error);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMessages(false);
    }

    @Override
    public void onSuccess(RequestParams request, Object result) {
        super.onSuccess(request, result);
        if (result instanceof FriendInfo) {
            FriendInfo bean = (FriendInfo) result;
            if (!CollectionUtil.isListEmpty(bean.Result)) {
                for (FriendInfo_Result result_bean : bean.Result) {
                    MsgHistoryDao.updateUserInfo(result_bean.UserNo, result_bean);
                }
                refreshList();
            }
        } else if (result instanceof Subscriber_bean_Result_Code) {
            Subscriber_bean_Result result_bean = ((Subscriber_bean_Result_Code) result).Result;
            if (result_bean == null) {
                listView.onRefreshComplete();
                return;
            }
            PreferenceUtils.getPreferences().edit().putString(UserSession.getUserId() + "Msg_LastTicks", result_bean.Ticks).commit();
            List<Subscriber_bean> beans = result_bean.List;
            MsgHistoryListBean bean = null;
            if (beans != null) {
                for (int i = 0; i < beans.size(); i++) {
                    Subscriber_bean subscriber = beans.get(i);
                    FriendInfo_Result friend = new FriendInfo_Result();
                    friend.UserNo = subscriber.SubscriberID;
                    friend.Avatar = subscriber.SubscriberLogo;
                    friend.NickName = subscriber.SubscriberName;
                    friend.Type = 0;
                    bean = new MsgHistoryListBean();
                    bean.ID = subscriber.SubscriberID;
                    bean.NickName = subscriber.SubscriberName;
                    if (subscriber.FormatType == 1) {
                        bean.Content = subscriber.Content;
                    } else if (subscriber.FormatType == 2) {
                        bean.Content = subscriber.Title;
                    } else if (subscriber.FormatType == 7) {
                        msgContent = JSON.parseObject(subscriber.Content.trim(),
                                Msg_Content.class);
                        bean.Title = msgContent.Title;
                        bean.Logo = msgContent.Logo;
                        bean.PersonalName = msgContent.PersonalName;
                        bean.WorkYears = msgContent.WorkYears;
                        bean.PositionName = msgContent.PositionName;
                        bean.CompanyName = msgContent.CompanyName;
                    } else if (subscriber.FormatType == 8) {
                        msgContent = JSON.parseObject(subscriber.Content.trim(),
                                Msg_Content.class);
                        bean.Title = msgContent.Title;
                        bean.Logo = msgContent.Logo;
                        bean.PositionName = msgContent.PositionName;
                        bean.PositionDes = msgContent.PositionDes;
                    } else if (bean.FormatType >= 10) {
                        if (bean.Content_spa != null) {
                            Logger.info("msglog", "消息内容===" + bean.Content_spa.trim());
                            msgContent = JSON.parseObject(bean.Content_spa.trim(), Msg_Content.class);
                            bean.Content_spa = buildNoticeText(bean.FormatType, msgContent);
                        }
                    }
                    bean.FormatType = subscriber.FormatType;
                    bean.avatar = subscriber.SubscriberLogo;
                    bean.UnRead = subscriber.Count;
                    bean.CreateTime = DateUtil.ticksToMillis(Long.parseLong(subscriber.CreateTime));
                    bean.Type = 0;
                    MsgHistoryDao.saveMessage(bean);
                }
            }
            refreshList();
            listView.onRefreshComplete();
        }
    }

    class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("msglog", "收到了广播");
            loadMessages(false);
        }
    }

}
