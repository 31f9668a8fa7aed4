package com.master.vhunter.ui.sns;

import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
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
import com.master.vhunter.ui.BaseMainTabActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed between users, from the launcher on the default seed: each step by one, seen by the other after he logs in. */
@RunWith(RobolectricTestRunner.class)
public class SnsFeedTest {

    @Test
    public void aPostNamesItsPosterAndShowsToAllItsFollowPraiseCommentAndCollect() throws Exception {
        seed();
        // the HR posts from his 动态
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        feed(hr).findViewById(R.id.llTitleRight).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cjShare).performClick();
        SnsAddActivity add = open(SnsAddActivity.class, shadowOf(hr).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.etContent)).setText("伯乐动态：三位Java工程师待推荐");
        add.findViewById(R.id.tvAdd).performClick();
        ApiStandIn.await();

        // the boss sees it with 王伯乐's name; he follows 王伯乐, praises, comments and collects it
        MainTabActivity boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        View post = post(boss);
        assertEquals("王伯乐", text(post, R.id.tvNickName));
        for (int id : new int[] {R.id.btnConcern, R.id.tvPraise, R.id.btnCollect, R.id.tvComment}) {
            post.findViewById(id).performClick();
            ApiStandIn.await();
        }
        ((TextView) feed(boss).findViewById(R.id.etSendReview)).setText("我想看看这三位");
        feed(boss).findViewById(R.id.btnSnsSend).performClick();
        ApiStandIn.await();

        // logged in again, he sees the post followed and collected
        boss = open(MainTabActivity.class, logIn(logOut(boss), "13800000001", "boss123"));
        post = post(boss);
        assertEquals(View.GONE, post.findViewById(R.id.btnConcern).getVisibility());
        assertEquals("已收藏", text(post, R.id.btnCollect));

        // the HR sees the praise and the comment, and may delete his own post
        hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        post = post(hr);
        assertEquals("赞 1", text(post, R.id.tvPraise));
        assertEquals("评论 1", text(post, R.id.tvComment));
        assertEquals("李老板", text(post, R.id.tvPraiseUserName));
        ListView comments = (ListView) post.findViewById(R.id.lvAppraise);
        assertEquals("李老板：我想看看这三位", ((TextView) comments.getAdapter().getView(0, null, comments)).getText().toString());
        assertEquals("删除", text(post, R.id.btnCollect));
    }

    /** The 动态 tab of the main tabs, opened. */
    private static View feed(BaseMainTabActivity tabs) {
        tabs.findViewById(R.id.tvSns).performClick();
        ApiStandIn.await();
        return tabs.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** The first post of his 动态. */
    private static View post(BaseMainTabActivity tabs) {
        ListView list = ((PullToRefreshListView) feed(tabs).findViewById(R.id.lvAction)).getRefreshableView();
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }
}
