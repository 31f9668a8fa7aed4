/*
 * Exercises the discover screens: the reward area, each role's discover tab, keyword and result
 * searches, the certified hunters list, and collecting from the talent tab. Each test starts from
 * seed/found.json with user u1 signed in as ShopType 1. Some tests first change ShopType or
 * BusinessCode on the app's user info, reseed, or take the network away. Screens open through
 * Robolectric or the shared open and next helpers, ApiStandIn.await lets pending requests answer,
 * and the assertions read list rows through names or stored rows. offline and pullDown are public
 * static, while names and certifiedHunters are private to this class.
 */
package com.master.vhunter.ui.found;

import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.boss.BossHRJointBossActivity;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.job.JobMyMainActivity;
import com.master.vhunter.ui.resume.BossWhoResumeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The discover jobs against the API stand-in, logged in as the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/found.json");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        me.ShopType = 1;
    }

    @Test
    public void theRewardAreaListsTheRewardOrders() {
        // setupActivity takes the screen through create, start and resume, and await then lets its
        // list request answer.
        RewardAreaActivity screen = Robolectric.setupActivity(RewardAreaActivity.class);
        ApiStandIn.await();
        // getRefreshableView returns the inner ListView whose adapter holds the rows.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pLvInfo)).getRefreshableView();
        // Two reward orders, and the row built at position 0 must name Java工程师.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Java工程师", ((TextView) row.findViewById(R.id.tvPositionName)).getText().toString());
    }

    @Test
    public void offlineTheRewardAreaHasNothingToSortOnASortTap() {
        // The network is removed before the screen opens, and nothing is awaited, so no list data
        // arrives.
        offline();
        RewardAreaActivity screen = Robolectric.setupActivity(RewardAreaActivity.class);
        // Tapping the llNew sort control with nothing loaded shows the no_data_now toast.
        screen.findViewById(R.id.llNew).performClick();
        assertEquals(screen.getString(R.string.no_data_now), toast());
    }

    /** The names a pull-to-refresh list shows in its rows' tvName / tvPositionName. */
    private static List<String> names(View root, int textId) {
        // A fresh row view is built for each adapter position from 0 to getCount minus 1 instead
        // of reading on-screen children, so rows outside the visible area count too. Every row
        // must contain a TextView with the given id.
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pLvInfo)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the convert view makes the adapter inflate a new row each time.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return names;
    }

    @Test
    public void theBossDiscoverTabListsTheHRsOnly() {
        // of his trade: an HR of trades 1002|1003, as registration stores them, for a boss of 1003
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo.BusinessCode = "1003";
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        tabs.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // The list must equal exactly [王猎头], in order, so any other seeded user appearing in it
        // fails the test.
        assertEquals(Arrays.asList("王猎头"), names(tabs.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void theBossOpensAnHrFromHisDiscoverTabWithTheResumesAndCompaniesHeLists() {
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        tabs.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        ListView hrs = ((PullToRefreshListView) tabs.findViewById(R.id.pLvInfo)).getRefreshableView();
        // getChildAt reads laid-out children, so this relies on setupActivity having laid out the
        // list. Skipping getHeaderViewsCount children lands on the first data row.
        hrs.getChildAt(hrs.getHeaderViewsCount()).findViewById(R.id.llView).performClick();
        // The detail screen is opened from the intent that the tap started on the tabs activity.
        BossHRDetailActivity hr = open(BossHRDetailActivity.class, shadowOf(tabs).getNextStartedActivity());
        // The HR's resume count is 2 and the resume row is enabled. The company count checked next
        // is also 2, and both must match the lists opened below.
        assertEquals("2", text(hr, R.id.tvResumeNum));
        assertTrue(hr.findViewById(R.id.layoutResumeList).isEnabled());
        assertEquals("2", text(hr, R.id.tvBossNum));
        // The two lists opened from the detail page must hold as many entries as its counters
        // show.
        BossWhoResumeListActivity resumes = next(hr, R.id.layoutResumeList, BossWhoResumeListActivity.class);
        assertEquals(2, ((PullToRefreshListView) resumes.findViewById(R.id.lvContent)).getRefreshableView().getAdapter().getCount());
        BossHRJointBossActivity companies = next(hr, R.id.layoutJoint, BossHRJointBossActivity.class);
        assertEquals(2, ((PullToRefreshListView) companies.findViewById(R.id.lvAction)).getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void theBossSwitchingBackToBolesSearchesWithoutTheResumeKeyword() {
        MainTabActivity tabs = Robolectric.setupActivity(MainTabActivity.class);
        tabs.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // The discover tab fragment is tagged tab1, and its right title button starts
        // FoundKeywordActivity.
        tabs.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.iBtnTitleRight).performClick();
        FoundKeywordActivity keyword = open(FoundKeywordActivity.class, shadowOf(tabs).getNextStartedActivity());
        // The keyword screen's right title button opens the results, which must list 王猎头 from the
        // start.
        FoundResultActivity result = next(keyword, R.id.iBtnTitleRight, FoundResultActivity.class);
        View root = result.getWindow().getDecorView();
        assertTrue(names(root, R.id.tvName).contains("王猎头"));
        // lvSelect is the type list that reSelect opens; it is looked up once and reused for both
        // type switches.
        ListView types = (ListView) result.findViewById(R.id.lvSelect);
        result.findViewById(R.id.reSelect).performClick();
        // Item 1 switches the search type, and 会计 is then searched under that type.
        types.performItemClick(null, 1, 0);
        ((TextView) result.findViewById(R.id.etTitleSearch)).setText("会计");
        // The keyword search goes out under the type chosen at item 1.
        result.findViewById(R.id.iBtnTitleRight).performClick();
        ApiStandIn.await();
        result.findViewById(R.id.reSelect).performClick();
        // Item 0 switches the type back, and await lets that new search answer.
        types.performItemClick(null, 0, 0);
        ApiStandIn.await();
        // 王猎头 must be listed again, so the 会计 keyword must not narrow the search after the switch.
        assertTrue(names(root, R.id.tvName).contains("王猎头"));
    }

    @Test
    public void theBossFindsMoreBolesFromHisPositions() {
        // The right title button of the positions screen opens FoundHRActivity, whose title must
        // be the found_see_hr1 string.
        JobMyMainActivity mine = open(JobMyMainActivity.class, "x", null);
        FoundHRActivity more = next(mine, R.id.tvNext, FoundHRActivity.class);
        assertEquals(more.getString(R.string.found_see_hr1), more.titleBar.getTitleNameTv().getText().toString());
        assertTrue(names(more.getWindow().getDecorView(), R.id.tvName).contains("王猎头"));
    }

    @Test
    public void aBossSearchFindsTheHRsByName() {
        HashMap<String, Object> search = new HashMap<String, Object>();
        // The search map travels in the search_job extra, and KeyWord 王 must match 王猎头 alone.
        search.put("KeyWord", "王");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FoundResultActivity.class)
                .putExtra("search_job", search);
        FoundResultActivity screen = Robolectric.buildActivity(FoundResultActivity.class, open).setup().get();
        ApiStandIn.await();
        assertEquals(Arrays.asList("王猎头"), names(screen.getWindow().getDecorView(), R.id.tvName));
    }

    @Test
    public void anHRSearchFindsThePositionsByKeyword() {
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("KeyWord", "Java");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HRFoundResultActivity.class)
                .putExtra("search_job", search);
        HRFoundResultActivity screen = Robolectric.buildActivity(HRFoundResultActivity.class, open).setup().get();
        ApiStandIn.await();
        assertEquals(Arrays.asList("Java工程师"), names(screen.getWindow().getDecorView(), R.id.tvPositionName));
    }

    @Test
    public void theHRAndTalentDiscoverTabsListThePositions() {
        UserInfo_Result me = VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo;
        // ShopType 0 makes u1 an HR for the first main tab.
        me.ShopType = 0;
        HRMainTabActivity hr = Robolectric.setupActivity(HRMainTabActivity.class);
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        assertTrue(names(hr.getWindow().getDecorView(), R.id.tvPositionName).contains("Java工程师"));

        // The same user object is changed to ShopType 2 before the talent tabs are built, since
        // each tab activity reads it when it opens.
        me.ShopType = 2;
        TalentMianTabActivity talent = Robolectric.setupActivity(TalentMianTabActivity.class);
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        assertTrue(names(talent.getWindow().getDecorView(), R.id.tvPositionName).contains("测试工程师"));
    }

    /** Takes the device's network away, as before a screen opens offline. */
    public static void offline() {
        // Shadows the ConnectivityManager with no active network info, so the app sees the device
        // as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A finger pulling a pull-to-refresh list down past its start; true when its indicator is off again. */
    public static boolean pullDown(View pull) {
        // All four events share one timestamp. The finger goes down at y 10, moves to 100 and then
        // to 1000, and lifts at 1000, far past the list's start.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
        // The state is read right after ACTION_UP with no wait. The pull view must be a ViewGroup
        // so that its child 0 can be read.
        return ((ViewGroup) pull).getChildAt(0).getVisibility() == View.GONE;
    }

    /** The certified hunters list, searched for the name 王. */
    private static AuthListActivity certifiedHunters() {
        // Not awaited here, so a caller can go offline before the screen's first request or await
        // the results itself.
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("KeyWord", "王");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AuthListActivity.class)
                .putExtra("search_job", search);
        // setup runs create, start and resume with the search_job extra already in place.
        return Robolectric.buildActivity(AuthListActivity.class, open).setup().get();
    }

    @Test
    public void offlineTheCertifiedHuntersListTakesAPullDown() {
        offline();
        AuthListActivity screen = certifiedHunters();
        // After the pull down on the offline list, its indicator must be gone again.
        assertTrue(pullDown(screen.findViewById(R.id.pLvInfo)));
    }

    @Test
    public void theCertifiedHuntersSearchListsTheHuntersByNameAndTheFollowButtonFollowsOne() {
        AuthListActivity screen = certifiedHunters();
        ApiStandIn.await();
        assertEquals(Arrays.asList("王猎头"), names(screen.getWindow().getDecorView(), R.id.tvName));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pLvInfo)).getRefreshableView();
        // llRight on the first data row is clicked, and the follow it sends is then awaited.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llRight).performClick();
        ApiStandIn.await();
        // The follows row for hunter h1, which is 王猎头 in this seed, must be owned by u1.
        assertEquals("u1", row("follows", "usernos", "h1").get("_owner"));
    }

    @Test
    public void aFollowOnTheSecondPageOfCertifiedHuntersListsEachOnce() {
        // The seed holds u1 plus 21 hunters, h10 to h30 named 王10 to 王30, all of whom match the
        // keyword 王.
        StringBuilder seed = new StringBuilder("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}");
        for (int i = 10; i < 31; i++) {
            seed.append(", {\"UserID\": \"h").append(i).append("\", \"NickName\": \"王").append(i).append("\", \"ShopType\": 0}");
        }
        ApiStandIn.seed(seed.append("]}").toString());
        AuthListActivity screen = certifiedHunters();
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pLvInfo)).getRefreshableView();
        // HunterJobsTest.pullUp drives the list's pull-up before the follow click.
        com.master.vhunter.ui.hunter.HunterJobsTest.pullUp(list);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llRight).performClick();
        ApiStandIn.await();
        List<String> shown = names(screen.getWindow().getDecorView(), R.id.tvName);
        // A set of the shown names has the list's size only if no name repeats. For example, 21
        // rows with one name repeated give a set of 20, and the test fails.
        assertEquals(new java.util.HashSet<String>(shown).size(), shown.size());
    }

    @Test
    public void aTalentSearchFindsThePositionsByKeyword() {
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("KeyWord", "测试");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TalentFoundResultActivity.class)
                .putExtra("search_job", search);
        TalentFoundResultActivity screen = Robolectric.buildActivity(TalentFoundResultActivity.class, open).setup().get();
        ApiStandIn.await();
        assertEquals(Arrays.asList("测试工程师"), names(screen.getWindow().getDecorView(), R.id.tvPositionName));

        // typed a letter at a time, the hot words show; a second search lists its own match
        TextView keyword = (TextView) screen.findViewById(R.id.etTitleSearch);
        // The key is typed in two edits, Ja and then va appended, each followed by await, so the
        // hot-word lookup runs after each change.
        keyword.setText("Ja");
        ApiStandIn.await();
        keyword.append("va");
        ApiStandIn.await();
        ListView hot = (ListView) screen.findViewById(R.id.lvSelect);
        // The first hot-word row must read Java工程师 for the full key Java.
        assertEquals("Java工程师", text(hot.getChildAt(0), R.id.tvText));
        // The right title button searches again, and this time the result must be Java工程师 alone.
        screen.findViewById(R.id.iBtnTitleRight).performClick();
        ApiStandIn.await();
        assertEquals(Arrays.asList("Java工程师"), names(screen.getWindow().getDecorView(), R.id.tvPositionName));
    }

    @Test
    public void aTalentCollectsAPositionAndAnHrFromHisDiscoverTab() {
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo.ShopType = 2;
        TalentMianTabActivity talent = Robolectric.setupActivity(TalentMianTabActivity.class);
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // mVpager is the pager inside FlingGalleryViewPage; its child 0 holds the positions page
        // and child 1 the HRs page.
        ViewPager tabs = ((FlingGalleryViewPage) talent.findViewById(R.id.fgvJobInfo)).mVpager;
        ListView positions = ((PullToRefreshListView) tabs.getChildAt(0).findViewById(R.id.pLvInfo)).getRefreshableView();
        // getChildAt reads the laid-out rows, and the collect icon of the first data row is
        // clicked.
        positions.getChildAt(positions.getHeaderViewsCount()).findViewById(R.id.ivCollect).performClick();
        ApiStandIn.await();
        assertEquals(talent.getString(R.string.collect_succeed), toast());
        // Collecting position j1 stores a collects row with collectType 1.
        assertEquals("1", row("collects", "collectIDs", "j1").get("collectType"));

        // tvMyTabRight switches the gallery to its second page, the HRs.
        talent.findViewById(R.id.tvMyTabRight).performClick();
        ListView hrs = ((PullToRefreshListView) tabs.getChildAt(1).findViewById(R.id.pLvInfo)).getRefreshableView();
        hrs.getChildAt(hrs.getHeaderViewsCount()).findViewById(R.id.llCollect).performClick();
        ApiStandIn.await();
        // Index 1 is read because the position collect above was stored first; the HR collect must
        // have collectType 5.
        assertEquals("5", ApiStandIn.stored("collects").get(1).get("collectType"));
    }
}
