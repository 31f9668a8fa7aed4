/*
 * Robolectric tests drive the hunter, boss and talent screens against data seeded into ApiStandIn,
 * signed in as u1 by default. Each test opens a screen with helpers shared from other test
 * classes, clicks its views, waits with ApiStandIn.await() for requests to finish, then checks
 * list adapter counts, the next started intent or rows stored by ApiStandIn. Offline cases call
 * offline() first and later restore the NetworkInfo they captured, through the shadow that
 * network() returns. pullUp and aFailedThirdPageIsListedOnce fake touch gestures to page through
 * long lists. openSearch and searchByPickedIndustryAndPost are public static so other tests can
 * reuse them.
 */
package com.master.vhunter.ui.hunter;

import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.found.FoundJobsTest.offline;
import static com.master.vhunter.ui.found.FoundJobsTest.pullDown;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.account.HotCityAdapter;
import com.master.vhunter.ui.account.LoginActivityTest;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.ResumeDetailsFriendActivity;
import com.master.vhunter.ui.job.SetRewardSuccseExclusiveActivity;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;
import com.master.vhunter.ui.myorder.MyOrderJobsTest;
import com.master.vhunter.view.CommImageTwoText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

/** The hunter jobs against the API stand-in (seed/hunter.json), logged in as the boss u1. */
@RunWith(RobolectricTestRunner.class)
public class HunterJobsTest {

    /**
     * The signed-in user from logIn; the talent tests overwrite its UserID and Token with t1 and
     * t3 before opening their screen.
     */
    private UserInfo_Result me;

    @Before
    public void logIn() {
        // Seeding comes before signIn, so the sign-in runs against this test's data.
        ApiStandIn.seed("seed/hunter.json");
        me = ApiStandIn.signIn("u1", "t1");
    }

    @Test
    public void searchingHuntersByNameListsTheMatch() {
        // The "x"/null extra carries nothing; the search screen needs no input to start.
        SearchActivity search = open(SearchActivity.class, "x", null);
        ((TextView) search.findViewById(R.id.etSearch)).setText("伯乐");
        search.findViewById(R.id.tvNext).performClick();
        // The intent tvNext started is replayed into a freshly built HunterListActivity, because
        // Robolectric records started activities but does not launch them.
        HunterListActivity hunters = Robolectric.buildActivity(HunterListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Without this wait the adapter could be counted before the search reply fills it.
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) hunters.findViewById(R.id.pLvInfo)).getRefreshableView();
        // With seed/hunter.json, the keyword matches exactly one hunter.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void huntersOpenedOfflineTakeASortTapAndAreListedOnAPullDownOnceOnline() {
        // The active network is captured before offline() so it can be put back later; without it
        // the test could not come back online.
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        offline();
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("KeyWord", "伯乐");
        HunterListActivity hunters = Robolectric.buildActivity(HunterListActivity.class,
                new Intent().putExtra("search_job", search)).setup().get();
        // The sort tap happens while offline; the assertion below shows the list still loads once
        // the network returns.
        hunters.findViewById(R.id.llTime).performClick();
        network().setActiveNetworkInfo(online);
        // Only this pull, after the network is back, triggers the request that fills the list.
        pullDown(hunters.findViewById(R.id.pLvInfo));
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) hunters.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theBossViewsAnHrAndCollectsHim() {
        BossHRDetailActivity hr = open(BossHRDetailActivity.class, "userId", "h1");
        assertEquals("张的猎头店", text(hr, R.id.tvName));
        hr.findViewById(R.id.iBtnTitleRight).performClick();
        ApiStandIn.await();
        // Collecting an HR stores collectType "5"; a talent stores "2", as the later test shows.
        assertEquals("5", row("collects", "collectIDs", "h1").get("collectType"));
    }

    @Test
    public void offlineTheBossTapsAnHrsCollectChatAndResumesWithoutAPage() {
        offline();
        BossHRDetailActivity hr = open(BossHRDetailActivity.class, "userId", "h1");
        hr.findViewById(R.id.iBtnTitleRight).performClick();
        hr.findViewById(R.id.lauyoutNowChat).performClick();
        hr.findViewById(R.id.layoutResumeList).performClick();
        // A null next intent means none of the three taps opened a screen while offline.
        assertEquals(null, shadowOf(hr).getNextStartedActivity());
    }

    @Test
    public void theBossViewsATalentAndCollectsIt() {
        PeopleDetailActivity people = open(PeopleDetailActivity.class, "start_activity_put", "r1");
        people.findViewById(R.id.llShoucang).performClick();
        ApiStandIn.await();
        assertEquals("2", row("collects", "collectIDs", "r1").get("collectType"));
    }

    @Test
    public void theBossListsTheHrsInvitations() {
        BossInviteHRListActivity invites = open(BossInviteHRListActivity.class, "x", null);
        ListView list = ((PullToRefreshListView) invites.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void offlineTheBossesInvitationsTakeAPullDown() {
        offline();
        BossInviteHRListActivity invites = open(BossInviteHRListActivity.class, "x", null);
        // pullDown has to report true even though the list could not load.
        assertTrue(pullDown(invites.findViewById(R.id.pLvInfo)));
    }

    @Test
    public void aTalentTappingCollectOnAnHrsPageThatCouldNotLoadStaysOnIt() {
        // From here on the requests run as the talent t1, not the boss u1.
        me.UserID = "t1";
        me.Token = "t3";
        offline();
        TalentHunterDetailActivity hr = open(TalentHunterDetailActivity.class, "userId", "h1");
        hr.findViewById(R.id.iBtnTitleRight).performClick();
        // The screen must not finish itself when the collect tap meets a page that never loaded.
        assertFalse(hr.isFinishing());
    }

    @Test
    public void seniorPeopleOpenedOfflineAreListedAfterALogin() {
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        offline();
        SeniorPeopleListActivity people = Robolectric.buildActivity(SeniorPeopleListActivity.class, new Intent()).setup().get();
        network().setActiveNetworkInfo(online);
        // The list was built offline; this broadcast, sent after the network is restored, makes it
        // fetch again.
        people.sendBroadcast(new Intent("MainCaseReceivedvHunter").putExtra("login_on_type", "1"));
        // Broadcast receivers run on the main looper, so idling it delivers the intent before
        // await waits for the request it starts.
        shadowOf(Looper.getMainLooper()).idle();
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) people.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aTalentViewsAnHrAndAcceptsHisEntrust() {
        me.UserID = "t1";
        me.Token = "t3";
        TalentHunterDetailActivity hr = open(TalentHunterDetailActivity.class, "userId", "h1");
        hr.findViewById(R.id.llAccepte).performClick();
        ApiStandIn.await();
        // String.valueOf makes the check hold whether Property is stored as a number or a string.
        assertEquals("1", String.valueOf(row("entrusts", "BoleUserNo", "h1").get("Property")));
    }

    @Test
    public void theBossOpensTheChatWithAFavouriteHr() {
        BossCollectHRActivity hrs = open(BossCollectHRActivity.class, "x", null);
        ListView list = (ListView) hrs.findViewById(R.id.list);
        // Position getHeaderViewsCount() is the first data row; a null view is enough for the item
        // listener.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent chat = shadowOf(hrs).getNextStartedActivity();
        // The chat screen gets the tapped HR as a FriendInfo_Result in "chat_bean".
        assertEquals("h1", ((FriendInfo_Result) chat.getSerializableExtra("chat_bean")).UserNo);
    }

    @Test
    public void seniorPeopleAreListedByTheSearchedPosition() {
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("KeyWord", "Java");
        Intent intent = new Intent().putExtra("search_job", search);
        SeniorPeopleListActivity people = Robolectric.buildActivity(SeniorPeopleListActivity.class, intent).setup().get();
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) people.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        // Passing the first row back in as convertView runs the adapter's recycled-view path.
        list.getAdapter().getView(0, list.getAdapter().getView(0, null, list), list); // a recycled row binds again
    }

    @Test
    public void aHuntersPageShowsHimAndHisPositions() {
        HunterDetailFragmentActivity page = open(HunterDetailFragmentActivity.class, "ShopNo", "h1");
        assertEquals("张的猎头店", text(page, R.id.tvName));
        // On this page pLvInfo is a plain ListView, not a pull-to-refresh one.
        assertEquals(1, ((ListView) page.findViewById(R.id.pLvInfo)).getAdapter().getCount());
        // a hunter without positions: the page shows him and no positions' title
        HunterDetailFragmentActivity none = open(HunterDetailFragmentActivity.class, "ShopNo", "h2");
        assertEquals("刘的猎头店", text(none, R.id.tvName));
        // h2 has no positions in the seed, so the positions' title view is hidden.
        assertEquals(View.GONE, none.findViewById(R.id.tvTa).getVisibility());
    }

    @Test
    public void aTalentSeesHisEntrustedHrsAndTheHrsHeCollected() {
        me.UserID = "t1";
        me.Token = "t3";
        TalentMyEntrustHRManagerActivity entrusts = open(TalentMyEntrustHRManagerActivity.class, "x", null);
        String entrusted = ((CommImageTwoText) entrusts.findViewById(R.id.citEntrust)).getTextViewContent().getText().toString();
        // The entrusted count shown in the row must include the digit 1 for the one seeded
        // entrust.
        assertTrue(entrusted, entrusted.contains("1"));
        TalentCollectHRActivity collected = open(TalentCollectHRActivity.class, "x", null);
        // The talent's collected HRs sit in lvAction, not pLvInfo.
        assertEquals(1, ((PullToRefreshListView) collected.findViewById(R.id.lvAction)).getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void theBossSeesTheBolesThatAcceptedToCooperate() {
        TogetherBoleActivity boles = open(TogetherBoleActivity.class, "x", null);
        ListView list = ((PullToRefreshListView) boles.findViewById(R.id.pLvJob)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        // A second getView with the first result as convertView rebinds a recycled row.
        list.getAdapter().getView(0, list.getAdapter().getView(0, null, list), list);
    }

    @Test
    public void offlineTheBolesThatAcceptedTakeAPullDown() {
        offline();
        TogetherBoleActivity boles = open(TogetherBoleActivity.class, "x", null);
        assertTrue(pullDown(boles.findViewById(R.id.pLvJob)));
    }

    @Test
    public void aPageOfBolesThatFailedToLoadIsAskedForAgainAndListedOnce() throws Exception {
        // Property 1 with owner u1 belongs on tab 0, the boles already cooperating.
        aFailedThirdPageIsListedOnce("{\"EntUserNo\": \"u1\", \"BoleUserNo\": \"h1\", \"Property\": 1, \"WarrantStatus\": 1, \"_owner\": \"u1\"}", 0);
    }

    @Test
    public void offlineTheBolesNotYetCooperatingTakeAPullDown() {
        offline();
        TogetherBoleActivity boles = open(TogetherBoleActivity.class, "x", null);
        // onItemClick(1) switches to the second tab, whose fragment is index 1 in the manager.
        boles.onItemClick(1);
        View tab = ((TogetherBoleNoFragment) boles.getSupportFragmentManager().getFragments().get(1)).getView();
        assertTrue(pullDown(tab.findViewById(R.id.pLvJob)));
    }

    @Test
    public void aPageOfBolesNotYetCooperatingThatFailedToLoadIsAskedForAgainAndListedOnce() throws Exception {
        // Property 0 and WarrantStatus 0, owned by h2, put every row on tab 1, the boles not yet
        // cooperating.
        aFailedThirdPageIsListedOnce("{\"EntUserNo\": \"u1\", \"BoleUserNo\": \"h2\", \"Property\": 0, \"WarrantStatus\": 0, \"_owner\": \"h2\"}", 1);
    }

    /** 45 boles like row, on the screen's tab: pages 1 and 2 load; the third fails without network, and pulled up again online it comes once. */
    private static void aFailedThirdPageIsListedOnce(String row, int tab) throws Exception {
        // The hunter seed is read as JSON and only its boles array is replaced.
        JSONObject seed = JSON.parseObject(LoginActivityTest.read("src/test/resources/seed/hunter.json"));
        JSONArray boles = new JSONArray();
        // 45 copies of the row: the assertions below show pages of 20, so they arrive as 20, then
        // 20, then the last 5.
        for (int i = 0; i < 45; i++) {
            boles.add(JSON.parseObject(row));
        }
        seed.put("boles", boles);
        // This overload takes JSON text rather than a resource path.
        ApiStandIn.seed(seed.toJSONString());
        TogetherBoleActivity screen = open(TogetherBoleActivity.class, "x", null);
        screen.onItemClick(tab);
        View view = screen.getSupportFragmentManager().getFragments().get(tab).getView();
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.pLvJob)).getRefreshableView();
        // Only the first page is loaded when the tab opens.
        assertEquals(20, list.getAdapter().getCount());
        pullUp(list);
        // After one pull-up: 20 + 20 = 40.
        assertEquals(40, list.getAdapter().getCount());
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        offline();
        // This pull-up asks for the third page while offline; that request fails, so the count
        // stays at 40.
        pullUp(list);
        network().setActiveNetworkInfo(online);
        // Back online, the third page is asked for again; the check of 45 rather than 50 shows its
        // 5 rows were added only once.
        pullUp(list);
        assertEquals(45, list.getAdapter().getCount());
    }

    /** A finger pulling the list up past its end, as it shows its last row. */
    public static void pullUp(ListView list) {
        // The list's parent is the pull-to-refresh container that reads the gesture.
        View pull = (View) list.getParent();
        // Selecting the last row scrolls the list to its end, where a pull-up starts loading.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Loads still pending are finished before the gesture, so it is not mixed up with an
        // earlier request.
        ApiStandIn.await();
        long t = SystemClock.uptimeMillis();
        // The finger goes down low on the screen at y 2000, then moves to 1900 and to 0: a 2000 px
        // upward drag past the end of the list.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2000, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1900, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        // Waits for the page request the gesture started.
        ApiStandIn.await();
    }

    @Test
    public void aHunterListRowOpensThatHuntersPage() {
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("KeyWord", "伯乐");
        // isFind is set on this search, unlike the earlier ones.
        Intent intent = new Intent().putExtra("search_job", search).putExtra("isFind", true);
        HunterListActivity hunters = Robolectric.buildActivity(HunterListActivity.class, intent).setup().get();
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) hunters.findViewById(R.id.pLvInfo)).getRefreshableView();
        // A fresh row view is built and its llView clicked, because Robolectric lays out no real
        // rows.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llView).performClick();
        Intent page = shadowOf(hunters).getNextStartedActivity();
        assertEquals(HunterDetailFragmentActivity.class.getName(), page.getComponent().getClassName());
        // The row hands the hunter's id to the page as ShopNo.
        assertEquals("h1", page.getStringExtra("ShopNo"));
    }

    /** The boss opens the resumes an HR recommended him, as the HR's page does, and taps the recommended one. */
    @Test
    public void aRowOfTheResumesAnHrRecommendedOpensThatRecommendation() {
        // This test uses seed/resume.json, not the hunter seed loaded in logIn.
        ApiStandIn.seed("seed/resume.json");
        HashMap<String, Object> search = new HashMap<String, Object>();
        search.put("userno", "h1");
        // The list state 4 and tab 0 extras are the ones the HR's page passes when it opens this
        // list.
        Intent intent = new Intent().putExtra("search_job", search).putExtra("resume_list_state", 4).putExtra("resume_tab", 0);
        HunterRecommendActivity recommends = open(HunterRecommendActivity.class, intent);
        ListView list = ((PullToRefreshListView) recommends.findViewById(R.id.pLvInfo)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llView).performClick();
        Intent details = shadowOf(recommends).getNextStartedActivity();
        assertEquals(ResumeDetailsFriendActivity.class.getName(), details.getComponent().getClassName());
        // The row passes its recommendation id, rc1, not the resume's id.
        assertEquals("rc1", details.getStringExtra("recommendId"));
    }

    @Test
    public void buyingATalentsResumeServiceOpensThePaymentAndPaysNothingByItself() {
        PeopleDetailActivity people = open(PeopleDetailActivity.class, "start_activity_put", "r1");
        // tvNext on the talent's page starts payment for resume r1.
        people.findViewById(R.id.tvNext).performClick();
        Intent pay = shadowOf(people).getNextStartedActivity();
        assertEquals(PayResumeServiceActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("r1", pay.getStringExtra("ResumeID"));
        PayResumeServiceActivity payment = Robolectric.buildActivity(PayResumeServiceActivity.class, pay).setup().get();
        ApiStandIn.await();
        // the price is the resume's service fee (in tenths of a yuan)
        assertEquals("50", ((android.widget.TextView) payment.findViewById(R.id.tvPayMoney)).getText().toString());
        // Just opening the payment screen must store no deposit.
        assertTrue(ApiStandIn.stored("deposits").isEmpty());
    }

    @Test
    public void afterAnExclusiveRewardTheBossPicksABoleNotYetCooperating() {
        SetRewardSuccseExclusiveActivity done = open(SetRewardSuccseExclusiveActivity.class, "x", null);
        // tvBole starts the bole list; it is built from the recorded intent below.
        done.findViewById(R.id.tvBole).performClick();
        TogetherBoleActivity boles = Robolectric.buildActivity(TogetherBoleActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        boles.onItemClick(1);
        ApiStandIn.await();
        View tab = ((TogetherBoleNoFragment) boles.getSupportFragmentManager().getFragments().get(1)).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pLvJob)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llView).performClick();
        // The only bole not yet cooperating in the seed is h2; his row opens his page with ShopNo
        // h2.
        assertEquals("h2", shadowOf(boles).getNextStartedActivity().getStringExtra("ShopNo"));
    }

    @Test
    public void anHrSearchesTalentsByAnIndustryAndAPostHePicked() throws Exception {
        // 社区 → 搜索 → 找人才
        SearchActivity search = openSearch();
        // btnSearchPeople switches to the talent search; the hunter search is the default tab.
        search.findViewById(R.id.btnSearchPeople).performClick();
        searchByPickedIndustryAndPost(search, MyOrderJobsTest.fragment(search, FindPeopleFragment.class).getView());
    }

    @Test
    public void anHrSearchesHuntersByAnIndustryAndAPostHePicked() throws Exception {
        // 社区 → 搜索 → 找猎头 (the first tab)
        SearchActivity search = openSearch();
        searchByPickedIndustryAndPost(search, MyOrderJobsTest.fragment(search, HunterFindFragment.class).getView());
    }

    @Test
    public void anHrsSearchAreaOfThreeCitiesGivesWayToNoLimit() throws Exception {
        // 社区 → 搜索 → 找猎头 → 地区: three of the hot cities, the most it takes, then 不限 alone
        SearchActivity search = openSearch();
        // llCity starts the area picker, which is rebuilt from the recorded intent.
        MyOrderJobsTest.fragment(search, HunterFindFragment.class).getView().findViewById(R.id.llCity).performClick();
        LocationCityMoreActivity areas = open(LocationCityMoreActivity.class, shadowOf(search).getNextStartedActivity());
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        // Taps the first three hot cities, the largest selection the picker allows.
        for (int place : new int[] {0, 1, 2}) {
            hot.performItemClick(hot.getAdapter().getView(place, null, hot), place, place);
        }
        // no_limit clears the three picks and leaves only that entry selected.
        areas.findViewById(R.id.no_limit).performClick();
        assertEquals(Arrays.asList("不限"), ((HotCityAdapter) hot.getAdapter()).getSelectedNames());
        areas.findViewById(R.id.btnTitleRight).performClick();
        // The confirmed area comes back in the result intent under "k".
        assertEquals("不限", shadowOf(areas).getResultIntent().getStringExtra("k"));
    }

    /** The HR's 社区 → 搜索, from the launcher on the default seed and its served dictionary. */
    public static SearchActivity openSearch() throws Exception {
        // seed() loads the default seed, replacing the hunter seed from logIn.
        seed();
        // start() and logIn drive the launcher and the login screen; what they return opens the
        // HR's main tabs.
        HRMainTabActivity hr = open(HRMainTabActivity.class, LoginActivityTest.logIn(start(), "13800000000", "bole123"));
        hr.findViewById(R.id.tvSns).performClick();
        ApiStandIn.await();
        // The community tab's fragment is tagged "tab3"; its search box starts SearchActivity.
        hr.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.etTitleSearch).performClick();
        return open(SearchActivity.class, shadowOf(hr).getNextStartedActivity());
    }

    /** 行业: 计算机软件 and 职位: 技术 → Java工程师 picked and confirmed on form, then searched: their codes are sent. */
    public static void searchByPickedIndustryAndPost(SearchActivity search, View form) {
        form.findViewById(R.id.llIndustry).performClick();
        ListView trades = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        // Header count plus one skips the headers and picks the second data row, the industry
        // under test.
        int at = trades.getHeaderViewsCount() + 1;
        trades.performItemClick(trades.getAdapter().getView(at, null, trades), at, 0);
        // Each dialog is confirmed with its own btnTitleRight before the next picker opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTitleRight).performClick();
        form.findViewById(R.id.llPost).performClick();
        ExpandableListView posts = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.eLvTypeList);
        // Group 0 has to be expanded so that its children get flat positions.
        posts.expandGroup(0);
        // In flat positions, group 0 is at 0 and its first child at 1, so header count plus one
        // taps the post.
        posts.performItemClick(null, posts.getHeaderViewsCount() + 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTitleRight).performClick();
        assertEquals("计算机软件", text(form, R.id.tvIndustry));
        assertEquals("Java工程师", text(form, R.id.tvPost));
        form.findViewById(R.id.tvNext).performClick();
        HashMap<?, ?> sent = (HashMap<?, ?>) shadowOf(search).getNextStartedActivity().getSerializableExtra("search_job");
        // The search carries the picked codes, not the names shown on the form.
        assertEquals("1002", sent.get("businessCode"));
        assertEquals("1001", sent.get("functionCode"));
    }

    /**
     * Shadow of the app's connectivity manager, used to set the active network back after
     * offline().
     */
    private static ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
