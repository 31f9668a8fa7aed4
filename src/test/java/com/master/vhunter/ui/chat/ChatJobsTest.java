/*
 * Tests chat, message lists and push handling with seed/chat.json and the boss u1, whose user
 * object gets a NickName and HXResStatus 1 before every test. Most tests log into chat through
 * ChatHelper.loginEasemobForUser and move messages through EMChatManager. Outgoing messages are
 * sent from a screen, and incoming ones go through deliverMessage. The tests then read list
 * adapters after ApiStandIn.await. Push tests send JPush broadcasts to the application and read
 * the started Intent or the posted notification from Robolectric's shadows.
 */
package com.master.vhunter.ui.chat;

import static com.master.vhunter.ui.found.FoundJobsTest.offline;
import static com.master.vhunter.ui.found.FoundJobsTest.pullDown;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.contacts.ContactsFragmentActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.msg.MessageManagerActivity;
import com.master.vhunter.ui.msg.SystemMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat jobs over the chat stand-in, against the API stand-in (seed/chat.json), as the boss u1. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/chat.json");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.NickName = "老王";
        // NickName and HXResStatus are set on the user object after signIn, not in the seed.
        me.HXResStatus = 1;
    }

    @Test
    public void aContactOpensTheChatWhereMessagesGoAndCome() {
        ContactsFragmentActivity contacts = open(ContactsFragmentActivity.class, "x", null);
        ChatHelper.loginEasemobForUser(UserSession.getUserInfo(contacts), "p1", contacts, false);
        ListView list = (ListView) contacts.findViewById(R.id.list);
        // The search for contact h1 starts past the header views, because adapter positions count
        // headers first; the adapter's items are Contacts_Result objects.
        int row = list.getHeaderViewsCount();
        for (; row < list.getAdapter().getCount(); row++) {
            if ("h1".equals(((com.master.vhunter.ui.contacts.bean.Contacts_Result) list.getAdapter().getItem(row)).UserID)) break;
        }
        list.performItemClick(null, row, 0);
        ChattingFragmentActivity chat = Robolectric.buildActivity(ChattingFragmentActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
        View input = chat.findViewById(R.id.etChat);
        assertTrue(input.isFocused());
        // The activity's current focus is set to the input through its shadow before btnAdd is
        // clicked, and the extra panel llAdd must then be shown.
        shadowOf(chat).setCurrentFocus(input);
        chat.findViewById(R.id.btnAdd).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.llAdd).getVisibility());
        ((TextView) input).setText("你好");
        chat.findViewById(R.id.btnSend).performClick();
        // The conversation is looked up by the peer's ID h1; its last message must be the sent
        // text with status SUCCESS as soon as the send click returns.
        EMConversation talk = EMChatManager.getInstance().getConversation("h1");
        assertEquals("你好", ((TextMessageBody) talk.getLastMessage().getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, talk.getLastMessage().status);

        // The reply is built as a text message from h1 with chat_formattype "1" and handed to
        // deliverMessage; after await, the chat list must count two messages, the sent one and
        // this reply, headers and footers excluded.
        EMMessage answer = EMMessage.createSendMessage(EMMessage.Type.TXT);
        answer.addBody(new TextMessageBody("您好"));
        answer.setFrom("h1");
        answer.setAttribute("chat_formattype", "1");
        EMChatManager.getInstance().deliverMessage(answer);
        ApiStandIn.await();
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.listChat)).getRefreshableView();
        assertEquals(2, messages.getAdapter().getCount() - messages.getHeaderViewsCount() - messages.getFooterViewsCount());
    }

    @Test
    public void offlineAPullDownInAChatWithoutMessagesEnds() throws InterruptedException {
        ContactsFragmentActivity contacts = open(ContactsFragmentActivity.class, "x", null);
        ChatHelper.loginEasemobForUser(UserSession.getUserInfo(contacts), "p1", contacts, false);
        FriendInfo_Result friend = new FriendInfo_Result();
        friend.UserNo = "h1";
        // The chat is opened straight from an Intent whose chat_bean is a bare FriendInfo_Result
        // holding only UserNo h1.
        ChattingFragmentActivity chat = Robolectric.buildActivity(ChattingFragmentActivity.class,
                new Intent().putExtra("chat_bean", friend)).setup().get();
        ApiStandIn.await();
        offline();
        // offline and pullDown come from FoundJobsTest; the test sleeps 300 ms, then awaits, and
        // the ending of the pull-down is checked as the listChat container's first child being
        // GONE.
        pullDown(chat.findViewById(R.id.listChat));
        Thread.sleep(300);
        ApiStandIn.await();
        assertEquals(View.GONE, ((ViewGroup) chat.findViewById(R.id.listChat)).getChildAt(0).getVisibility());
    }

    @Test
    public void aTapOnTheContactsHeadOpensNoChat() {
        ContactsFragmentActivity contacts = open(ContactsFragmentActivity.class, "x", null);
        ((ListView) contacts.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(contacts).getNextStartedActivity());
    }

    @Test
    public void aMessageThatArrivesShowsInTheRecentTabWithItsUnreadCount() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ChatHelper.loginEasemobForUser(UserSession.getUserInfo(main), "p1", main, false);
        EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
        hello.addBody(new TextMessageBody("在吗"));
        hello.setFrom("h1");
        hello.setAttribute("chat_formattype", "1");
        // The message from h1 is delivered before the recent tab is opened; its row, the first
        // past the headers, must show the text and an unread count of 1.
        EMChatManager.getInstance().deliverMessage(hello);
        main.findViewById(R.id.tvRecent).performClick();
        ApiStandIn.await();
        // The recent tab's fragment is found under the tag tab2 once tvRecent has been clicked.
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pLvInfo)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void anOpenedPushOfPage509ShowsTheOfficialAccountsMessages() {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.master.jian")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"PageCode\": 509, \"UserFrom\": \"s1\"}");
        // The push is a broadcast with the app's category and a JSON extra naming page 509 and
        // sender s1; the started Intent is then read from the application's shadow, not from an
        // activity.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ApiStandIn.await();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("s1", next.getStringExtra("userId"));
        // as the recent list opens it, with the account's unread count
        OfficialChatActivity official = Robolectric.buildActivity(OfficialChatActivity.class,
                next.putExtra("UnRead", "1")).setup().get();
        ApiStandIn.await();
        ListView list = (ListView) official.findViewById(R.id.pLvInfo);
        // Exactly one message is expected for s1, headers and footers excluded.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void anOfficialAccountsBoleApplicationShowsHisWorkYears() {
        ListView list = officialBoleAndWelcome();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王伯乐", ((TextView) row.findViewById(R.id.tv11)).getText().toString());
        assertEquals("5年", ((TextView) row.findViewById(R.id.tv22)).getText().toString());
    }

    @Test
    public void aWelcomeShownInTheRowOfABoleApplicationKeepsNoBoleName() {
        ListView list = officialBoleAndWelcome();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The welcome row is built on the bole row's view, in which tv11 held the bole's name; the
        // adapter must clear it to an empty string.
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv11)).getText().toString());
    }

    /** The official account s1's messages: a bole's application (type 14), then a welcome (type 10). */
    private static ListView officialBoleAndWelcome() {
        // Content is itself a JSON string, so its quotes are escaped twice, once for the outer
        // JSON and once for Java; m2 has the larger CreateTime.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}], \"officialmsgs\": ["
                + "{\"SubscriberID\": \"s1\", \"MsgID\": \"m1\", \"FormatType\": \"14\", \"CreateTime\": \"635000000000000000\","
                + " \"Content\": \"{\\\"HunterName\\\": \\\"王伯乐\\\", \\\"WorkYears\\\": \\\"5年\\\"}\"},"
                + "{\"SubscriberID\": \"s1\", \"MsgID\": \"m2\", \"FormatType\": \"10\", \"CreateTime\": \"635000000010000000\","
                + " \"Content\": \"{\\\"RegOperate\\\": \\\"人才\\\"}\"}]}");
        OfficialChatActivity official = Robolectric.buildActivity(OfficialChatActivity.class,
                new Intent().putExtra("userId", "s1").putExtra("UnRead", "2")).setup().get();
        ApiStandIn.await();
        ListView list = (ListView) official.findViewById(R.id.pLvInfo);
        // The first item past the headers must be the type-14 message, because both callers read
        // that position as the bole row and the next one as the welcome.
        assertEquals("14", ((HX_Msg_Content_List) list.getAdapter().getItem(list.getHeaderViewsCount())).FormatType);
        return list;
    }

    @Test
    public void aPushedMessageOfAnotherPageOpensTheMainTabsWhenTapped() {
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.master.jian")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"PageCode\": 100, \"ExtendID\": \"e1\", \"title\": \"简历\", \"message\": \"新的推荐\"}");
        // This push is a received message rather than an opened notification; the first
        // notification posted must carry a content PendingIntent whose saved Intent, read through
        // the shadow, targets MainTabActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ApiStandIn.await();
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainTabActivity.class),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void theMessageCenterListsTheKindsAndOpensTheSystemMessages() {
        MessageManagerActivity center = open(MessageManagerActivity.class, "x", null);
        ListView kinds = (ListView) center.findViewById(R.id.lvMsg);
        // The message centre must list two kinds; item 0 opens SystemMsgActivity, built from the
        // started Intent, whose list must hold one message after await.
        assertEquals(2, kinds.getAdapter().getCount());
        kinds.performItemClick(null, 0, 0);
        SystemMsgActivity system = Robolectric.buildActivity(SystemMsgActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        assertEquals(1, ((ListView) system.findViewById(R.id.lvMsg)).getAdapter().getCount());
    }

    @Test
    public void theRecentTabListsAnOfficialAccountWhoseMessagesOpenAndAreRead() {
        // The subscriber's Count "2" must appear both as the row's tvCount text and as the UnRead
        // extra of the Intent its click starts.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}], \"subscribers\": [{\"SubscriberID\": \"s1\","
                + " \"SubscriberName\": \"小秘书\", \"Content\": \"欢迎使用\", \"FormatType\": 1, \"Count\": \"2\", \"CreateTime\": \"635000000000000000\"}]}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.findViewById(R.id.tvRecent).performClick();
        ApiStandIn.await();
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pLvInfo)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小秘书", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("欢迎使用", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
        row.findViewById(R.id.llView).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OfficialChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("UnRead"));
        // The row is built afresh after the click, and tvCount must now be INVISIBLE, meaning the
        // click marked the account's messages read.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tvCount).getVisibility());
    }
}
