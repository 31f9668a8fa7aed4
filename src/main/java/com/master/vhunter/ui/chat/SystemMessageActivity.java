/*
 * Shows the message history with one contact, identified by the "userId" extra, by merging three
 * sources: the chat SDK conversation, the local ChatHistoryStore, and paged server requests
 * through ChatRequests. onCreate reads the extras and copies SDK messages into the store, then
 * builds the list and starts the first loadMessages. Pulling down on the list head sets
 * headRefreshing and loads an older page. Server replies land in onSuccess, which saves them and
 * rebuilds messages with older rows in front. The state is shared between calls: messages backs
 * the adapter, pageMessages is scratch space, and offset, unreadCount, isLastPage and
 * loadFromUnread decide where the next page comes from.
 */
package com.master.vhunter.ui.chat;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.base.library.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.chat.adapter.MessageListAdapter;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.ui.chat.bean.OfficialChat_Result_Code;
import com.master.vhunter.ui.chat.helper.ChatRequests;
import com.master.vhunter.ui.chat.history.ChatHistoryStore;
import com.master.vhunter.ui.recent.bean.FriendInfo;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommListView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener {

	/**
	 * Registered in onCreate after initData; onDestroy unregisters it and sets it to null, so a
	 * second unregister is skipped.
	 */
	MessageReceiver receiver;
	private CommListView listView;
	private List<HX_Msg_Content_List> messages = new ArrayList<HX_Msg_Content_List>();
	private MessageListAdapter adapter;
	/**
	 * Parsed from the "UnRead" extra; while positive, loadMessages asks the server instead of
	 * reading the store, and each head-refresh page taken from unread lowers it by 10.
	 */
	private int unreadCount = 0;
	boolean headRefreshing = false;
	/**
	 * Scratch list: an older page is collected here, existing messages are appended after it, and
	 * the result is copied back into messages.
	 */
	private List<HX_Msg_Content_List> pageMessages;
	private String userId;
	private boolean isLastPage = false;
	/**
	 * Row offset passed to ChatHistoryStore.loadRecentMessages; moves in steps of 10, one page per
	 * read.
	 */
	private int offset = 0;
	private ChatRequests messagePresenter;
	private EMConversation conversation;
	private List<EMMessage> allMessages;
	private String avatar, nickName;
	private View hintView;
	/** 是否来自未读消息*/
	private boolean loadFromUnread = true;

	/**
	 * True until the first loadMessages finishes; it chooses the last argument of
	 * requestOfficialChat.
	 */
	private boolean isInitialLoad = true;

	/**
	 * Runs only when logged in; a non-numeric "UnRead" value makes Integer.parseInt throw. When
	 * unreadCount > 0, every SDK message is written to the store if the store is empty or if its
	 * newest row differs from the SDK's newest message.
	 */
	private void readIntentValues() {
		userId = getIntent().getStringExtra("userId");
		String unReadMsgCount = getIntent().getStringExtra("UnRead");
		avatar = getIntent().getStringExtra("Logo");
		nickName = getIntent().getStringExtra("name");
		if (UserSession.isLoggedIn(this)) {
			Logger.debug("jiang", "getIntentValues mUserID==" + userId);
			conversation = EMChatManager.getInstance().getConversation(userId);

			allMessages = conversation.getAllMessages();
			if (!TextUtils.isEmpty(unReadMsgCount)) {
				unreadCount = Integer.parseInt(unReadMsgCount);
			}
			if (unreadCount > 0) {
				List<HX_Msg_Content_List> preMsgs = ChatHistoryStore.loadRecentMessages(this, offset,
						userId);
				if (CollectionUtil.isListEmpty(preMsgs) && !CollectionUtil.isListEmpty(allMessages)) {
					for (EMMessage msg : allMessages) {
						ChatHistoryStore.saveMessage(this, msg, userId);
					}
					Logger.debug("jiang", "插入新数据");
				} else if (!CollectionUtil.isListEmpty(allMessages) && !CollectionUtil.isListEmpty(preMsgs)) {
					// Equal IDs mean the store already ends with the SDK's latest message, so the
					// rewrite is skipped.
					if (!preMsgs.get(preMsgs.size() - 1).MsgID
							.equals(allMessages.get(allMessages.size() - 1)
									.getMsgId())) {
						for (EMMessage msg : allMessages) {
							ChatHistoryStore.saveMessage(this, msg, userId);
						}
						Logger.debug("jiang", "插入新数据");
					} else {
						Logger.info("jiang", "buyong新数据");
					}
				}
			}
			// 设置标记，已读
			conversation.resetUnreadMsgCount();
		}
	}

	private void registerMessageReceiver() {
		receiver = new MessageReceiver();
		// Only broadcasts with exactly this action string reach MessageReceiver.
		IntentFilter filter = new IntentFilter("Msg_His_CaseReceivedvHunter");
		registerReceiver(receiver, filter);
	}

	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 如果用户当前并没有登录，则不处理
			if (!UserSession.isLoggedIn(context))
				return;
			// 刷新界面
			refreshUIWithNewMessage(context);
		}
	}

	/**
	 * Appends the store's newest page (offset 0) only when the list already holds messages, and
	 * clears the unread count only if the last message came from this contact.
	 */
	private void refreshUIWithNewMessage(Context context) {
		EMMessage lastMessage = conversation.getLastMessage();

		if (!CollectionUtil.isListEmpty(messages))
			adapter.appendMessages(ChatHistoryStore.loadRecentMessages(context, 0, userId));

		if (lastMessage != null && userId != null
				&& userId.equals(lastMessage.getFrom())) {
			// 设置已读
			conversation.resetUnreadMsgCount();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Jumps to the bottom row, except during a head refresh, where older rows were inserted above
	 * and the reader stays in place.
	 */
	public void refreshList() {
		adapter.notifyDataSetChanged();
		if (!headRefreshing) {
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/** 加载消息 */
	public void loadMessages() {

		if (!UserSession.isLoggedIn(this)) {
			ArrayList<HX_Msg_Content_List> messagesForIntent = (ArrayList<HX_Msg_Content_List>) getIntent()
					.getSerializableExtra("RESULTBEAN");
			if (!CollectionUtil.isListEmpty(messagesForIntent)) {
				messages.addAll(messagesForIntent);
				adapter.notifyDataSetChanged();
			}
			return;
		}

		if (unreadCount > 10) {
			loadFromUnread = true;
			if (isInitialLoad) {
				messagePresenter.requestOfficialChat(null, userId, "10", true);
			} else {
				messagePresenter.requestOfficialChat(null, userId, "10", false);
			}
		} else if (unreadCount > 0) {
			loadFromUnread = true;
			if (isInitialLoad) {
				messagePresenter.requestOfficialChat(null, userId, unreadCount + "", true);
			} else {
				messagePresenter.requestOfficialChat(null, userId, unreadCount + "", false);
			}
		} else {
			loadFromUnread = false;
			pageMessages.clear();
			// 从本地数据库查询
			List<HX_Msg_Content_List> preMsgs = ChatHistoryStore.loadRecentMessages(this, offset,
					userId);
			pageMessages.addAll(preMsgs);
			if (pageMessages != null) {
				// Offset is advanced first and taken back at the next step when the page turns out
				// empty.
				offset = offset + 10;
				if (pageMessages.size() == 0) {
					offset = offset - 10;
					// isLastPage comes from the last server reply; with no older rows locally or
					// remotely, the head spinner is hidden.
					if (isLastPage) {
						pageMessages.clear();
						listView.getmHeadContainer().setVisibility(View.GONE);
					} else {
						if (messages != null && messages.size() > 0) {
							// Asks the server for 10 messages older than the oldest shown one,
							// converting its CreateTime from millis back to ticks.
							messagePresenter.requestOfficialChat(DateUtil.millisToTicks(messages.get(0).CreateTime),
									userId, "10", false);
						}
					}
				} else {
					// Prepends the page: the older rows come first, then the current messages.
					pageMessages.addAll(messages);
					messages.clear();
					messages.addAll(pageMessages);
					adapter.setMessages(messages);
					refreshList();
					listView.getmHeadContainer().setVisibility(View.GONE);
				}
			} else {
				listView.getmHeadContainer().setVisibility(View.GONE);
			}
		}
		isInitialLoad = false;
	}

	@Override
	public void initData() {
		super.initData();
		if (!UserSession.isLoggedIn(this) && hintView != null) {
			hintView.setVisibility(View.GONE);
		}
		messagePresenter = new ChatRequests(this);
		// Uses the app-wide friend cache first; on a miss the request's FriendInfo reply fills
		// avatar and title in onSuccess.
		if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(nickName)) {
			FriendInfo_Result friendInfoResult = VhunterApp.getApp(this)
					.getFriendInfoMap().get(userId);
			if (friendInfoResult != null) {
				avatar = friendInfoResult.Avatar;
				nickName = friendInfoResult.NickName;
			} else {
				messagePresenter.requestFriendInfo(userId);
			}
		}
		// Must exist before loadMessages below, which clears and fills it.
		pageMessages = new ArrayList<HX_Msg_Content_List>();
		mLayoutTitle.setTitleName(nickName);
		adapter = new MessageListAdapter(messages, this);
		adapter.setAvatarUrl(avatar);
		listView.setAdapter(adapter);
		listView.setOnHeadRefreshListener(new CommListView.OnHeadRefreshListener() {
			@Override
			public void OnHeadRefresh() {
				// Set before loadMessages runs, as HeadRefreshListener does for the official chat.
				headRefreshing = true;
				loadMessages();
			}
		});

		loadMessages();
	}

	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

		listView = (CommListView) findViewById(R.id.pLvInfo);
		listView.initLayout(true, false);

	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing flag counts as logged in; when it is false, a chat-service login is started
		// and setup still continues.
		boolean isLog = PreferenceUtils.getPreferences().getBoolean("hx_isLog",
				true);
		if (!isLog) {
			ToastView.showToastShort("环信登录不成功");
			Logger.info("jiang", "登录不成功");
			AccountHelper.loginChatService(this);

		} else {
			Logger.info("jiang", "登录成功");
		}
		setContentView(R.layout.system_message_activity);
		// readIntentValues must come first because initData uses userId, avatar and conversation.
		// initView must precede initData, which needs listView.
		readIntentValues();
		initView();
		initData();
		registerMessageReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onError(RequestParams request, Object data) {
		// Redraws the list even on failure before the base class handles the error.
		refreshList();
		super.onError(request, data);
	}

	@Override
	public void onSuccess(RequestParams request, Object data) {
		super.onSuccess(request, data);
		// Each server item is marked as from the contact, gets CreateTime converted from ticks to
		// millis, and is tied to userId, then saved to the store. The list is then rebuilt from
		// the store rather than from the reply.
		if (data instanceof OfficialChat_Result_Code) {
			OfficialChat_Result_Code result = (OfficialChat_Result_Code)data;
			isLastPage = result.Result.IsLastPage;
			List<HX_Msg_Content_List> preMsgs = result.Result.List;
			if (preMsgs != null) {
				for (int i = 0; i < preMsgs.size(); i++) {
					HX_Msg_Content_List preMsg = preMsgs.get(i);
					preMsg.from = true;
					preMsg.CreateTime = DateUtil.ticksToMillis(preMsg.CreateTime);
					preMsg.SubscriberID = userId;
					preMsg.setContent(preMsg.Content);
					ChatHistoryStore.saveContentList(preMsg);
				}
				// When reading from unread, the offset is raised before reading, for example
				// unreadCount 15 at offset 0 becomes 5 at offset 10. Otherwise the store is read
				// at the current offset and the offset is raised afterwards.
				if (headRefreshing) {
					if (loadFromUnread) {
						unreadCount = unreadCount - 10;// 有未读的话，未读消息减去1页
						offset += 10;
					}
					pageMessages.addAll(ChatHistoryStore.loadRecentMessages(this, offset, userId));
					if (!loadFromUnread)
						offset += 10;
					pageMessages.addAll(messages);
					messages.clear();
					messages.addAll(pageMessages);
					pageMessages.clear();
				} else {// 首次
					messages.clear();
					List<HX_Msg_Content_List> datas = ChatHistoryStore.loadRecentMessages(this, 0,
							userId);
					messages.addAll(datas);
				}
				if (messages != null) {
					adapter.setMessages(messages);
					refreshList();
				}
				listView.getmHeadContainer().setVisibility(View.GONE);
			}
		} else if (data instanceof FriendInfo) {
			// If several results arrive, the last one sets the avatar and title, while every
			// result is cached by UserNo.
			FriendInfo friendInfo = (FriendInfo)data;
			if (!CollectionUtil.isListEmpty(friendInfo.Result)) {
				for (FriendInfo_Result result : friendInfo.Result) {
					avatar = result.Avatar;
					nickName = result.NickName;
					VhunterApp.getApp(this).getFriendInfoMap().put(result.UserNo, result);
				}
				mLayoutTitle.getTitleNameTv().setText(nickName);
				adapter.setAvatarUrl(avatar);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
