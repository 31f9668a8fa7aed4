package com.master.vhunter.ui.sns;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.BaseMainTabActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.found.AuthListActivity;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.hunter.PeopleDetailActivity;
import com.master.vhunter.ui.hunter.PeopleListActivity;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feed between users, from the launcher on the default seed: each step by one, seen by the other after he logs in. */
@RunWith(RobolectricTestRunner.class)
public class SnsFeedTest {

    @Test
    public void aPostNamesItsPosterAndShowsToAllItsFollowPraiseCommentAndCollect() throws Exception {
        seed();
        // the HR posts from his 动态
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        write(hr, "伯乐动态：三位Java工程师待推荐");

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

    @Test
    public void aShareShowsWhatWasSharedAndTheTypeMenuListsEachTypeNewestFirst() throws Exception {
        // the default seed plus a public resume in the HR's pool
        JSONObject seed = defaultSeed();
        seed.getJSONArray("resumes").add(JSON.parseObject("{\"PersonalNo\": \"r2\", \"Name\": \"赵工程\", \"NickName\": \"赵工程\", \"UserNo\": \"101\","
                + " \"CurPosition\": \"高级开发\", \"CurCompanyName\": \"乙公司\", \"IsOpen\": 1, \"_owner\": \"101\"}"));
        ApiStandIn.seed(seed.toJSONString());
        // the HR posts, then shares Java工程师 from 发现 to 简友圈
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        write(hr, "伯乐动态");
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(hr, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        share(open(HRJobDetailsActivity.class, shadowOf(hr).getNextStartedActivity()), R.id.ibShare, 3, "职位分享：星火科技招Java工程师");

        // the boss posts, then shares 王伯乐's public resume: 动态 → 搜索 王伯乐 → his page → 人才 → 赵工程
        MainTabActivity boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        write(boss, "老板动态");
        feed(boss).findViewById(R.id.etTitleSearch).performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(boss).getNextStartedActivity());
        ((TextView) search.findViewById(R.id.etSearch)).setText("王伯乐");
        AuthListActivity boles = next(search, R.id.tvNext, AuthListActivity.class);
        listed(boles, R.id.pLvInfo, R.id.tvName, "王伯乐").findViewById(R.id.llView).performClick();
        PeopleListActivity people = next(open(HunterDetailFragmentActivity.class, shadowOf(boles).getNextStartedActivity()), R.id.llService, PeopleListActivity.class);
        listed(people, R.id.pLvInfo, R.id.tvName, "赵工程").findViewById(R.id.llView).performClick();
        share(open(PeopleDetailActivity.class, shadowOf(people).getNextStartedActivity()), R.id.llShare, 1, "简历分享：高级开发");

        // his 动态: 全部 the four, the newest first; 职位, 简历 and 我的动态 each their own
        assertEquals(Arrays.asList("李老板：简历分享：高级开发", "李老板", "王伯乐：职位分享：星火科技招Java工程师", "王伯乐"), posts(boss, R.id.tv1));
        assertEquals(Arrays.asList("李老板：简历分享：高级开发", "李老板"), posts(boss, R.id.tv4));
        assertEquals(Arrays.asList("王伯乐：职位分享：星火科技招Java工程师"), posts(boss, R.id.tv2));
        // the position share shows Java工程师 and 星火科技, and opens Java工程师
        assertEquals("Java工程师 | 星火科技", text(post(boss), R.id.tvPostCompany));
        ((ViewGroup) post(boss).findViewById(R.id.layoutSnsContent)).getChildAt(0).performClick();
        assertEquals("Java工程师", text(open(JobDetailsMainActivity.class, shadowOf(boss).getNextStartedActivity()), R.id.tvPositionName));
        // the resume share shows the resume's position, and opens the resume
        assertEquals(Arrays.asList("李老板：简历分享：高级开发"), posts(boss, R.id.tv3));
        assertEquals("高级开发 | 乙公司", text(post(boss), R.id.tvPostCompany));
        ((ViewGroup) post(boss).findViewById(R.id.layoutSnsContent)).getChildAt(0).performClick();
        assertEquals("赵工程", text(open(BossResumeDetailsActivity.class, shadowOf(boss).getNextStartedActivity()), R.id.tvName));
    }

    /** Writes a post from his 动态 (发布). */
    private static void write(BaseMainTabActivity tabs, String text) {
        menu(tabs, R.id.llTitleRight, R.id.cjShare);
        SnsAddActivity add = open(SnsAddActivity.class, shadowOf(tabs).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.etContent)).setText(text);
        add.findViewById(R.id.tvAdd).performClick();
        ApiStandIn.await();
    }

    /** Taps the screen's 分享, then 简友圈 (the panel's platform-th), which shares with this title. */
    private static void share(Activity screen, int button, int platform, String title) {
        screen.findViewById(button).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gd_share);
        grid.performItemClick(grid.getAdapter().getView(platform, null, grid), platform, platform);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogEt)).setText(title);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals("分享成功", toast());
    }

    /** His 动态 of the type menu's entry: each post's poster, and the title of what it shares. */
    private static List<String> posts(BaseMainTabActivity tabs, int type) {
        menu(tabs, R.id.tvTitleLeft, type);
        ListView list = ((PullToRefreshListView) feed(tabs).findViewById(R.id.lvAction)).getRefreshableView();
        List<String> posts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View post = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) (post.findViewById(R.id.tvTag) != null ? post.findViewById(R.id.tvTag) : post.findViewById(R.id.tvResumeTitle));
            posts.add(text(post, R.id.tvNickName) + (title == null ? "" : "：" + title.getText()));
        }
        return posts;
    }

    /** Taps the 动态 tab's title view, then the entry of the menu it shows. */
    private static void menu(BaseMainTabActivity tabs, int title, int entry) {
        feed(tabs).findViewById(title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        ApiStandIn.await();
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
