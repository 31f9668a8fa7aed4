/*
 * Follows one chat message across two sign-ins on the default seed. The boss logs in from the
 * launcher, opens the first bole listed on the find tab, opens the chat and sends a message. Then
 * the boss logs out and the bole logs in. The second half reads the recent tab's row, its unread
 * count and the opened conversation. The helpers seed, start, logIn and logOut come from
 * LoginActivityTest, and open, next and text from JobJobsTest.
 */
package com.master.vhunter.ui.chat;

import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chat message between users, from the launcher on the default seed. */
@RunWith(RobolectricTestRunner.class)
public class ChatReachTest {

    @Test
    public void theBossesMessageReachesTheHrsRecentTabAndOpens() throws Exception {
        seed();
        // the boss: 发现 → 王伯乐 → 聊天, and sends
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        boss.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        ListView hrs = ((PullToRefreshListView) boss.findViewById(R.id.pLvInfo)).getRefreshableView();
        // getChildAt reads the row the ListView actually laid out, the first one past the headers,
        // instead of building one through the adapter.
        hrs.getChildAt(hrs.getHeaderViewsCount()).findViewById(R.id.llView).performClick();
        BossHRDetailActivity bole = open(BossHRDetailActivity.class, shadowOf(boss).getNextStartedActivity());
        // next is given the bole screen, the lauyoutNowChat view and the expected class, and it
        // returns the chat screen.
        ChattingFragmentActivity chat = next(bole, R.id.lauyoutNowChat, ChattingFragmentActivity.class);
        ((TextView) chat.findViewById(R.id.etChat)).setText("王伯乐你好，我是李老板");
        chat.findViewById(R.id.btnSend).performClick();
        ApiStandIn.await();

        // the HR's 消息 lists it, unread; opening it shows the text
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        hr.findViewById(R.id.tvRecent).performClick();
        ApiStandIn.await();
        View tab = hr.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pLvInfo)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王伯乐你好，我是李老板", text(row, R.id.tvContent));
        // The unread count must be 1, for the single message the boss sent.
        assertEquals("1", text(row, R.id.tvCount));
        row.findViewById(R.id.llView).performClick();
        ChattingFragmentActivity talk = open(ChattingFragmentActivity.class, shadowOf(hr).getNextStartedActivity());
        ListView messages = ((PullToRefreshListView) talk.findViewById(R.id.listChat)).getRefreshableView();
        // The first message past the headers in the opened chat must carry the boss's text.
        View message = messages.getAdapter().getView(messages.getHeaderViewsCount(), null, messages);
        assertEquals("王伯乐你好，我是李老板", text(message, R.id.tv_chatcontent));
    }
}
