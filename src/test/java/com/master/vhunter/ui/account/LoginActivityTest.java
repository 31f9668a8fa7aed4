/*
 * Runs the app from a fresh launch under Robolectric with native graphics and logs in as each
 * seeded role. From each role's main tabs it follows resumes, recommendations, reports,
 * registration and verification, and draws screenshots of screens it reaches. Every test first
 * seeds ApiStandIn, from the default seed file or a changed copy of it. start() then runs the
 * services the launch started and waits until the common database has the shipped version. Login,
 * logout, registration, the 我 tab and list lookups go through the public static helpers below.
 * Waiting is done by awaiting ApiStandIn, idling the main looper, or polling with waitUntil.
 */
package com.master.vhunter.ui.account;

import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.page;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.BaseMainTabActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.RegisterBean;
import com.master.vhunter.ui.auth.BossEntInfoActivity;
import com.master.vhunter.ui.auth.HRBaseInfoActivity;
import com.master.vhunter.ui.auth.HRMainInfoActivity;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.ApplyBoleActivity;
import com.master.vhunter.ui.job.NewJobInfoActivity;
import com.master.vhunter.ui.job.NewJobListActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.job.TalentBossDetailsActivity;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.me.TalentWhoInterestActivity;
import com.master.vhunter.ui.resume.BossReceiveResumeActivity;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.ui.resume.HRRecommendLetterActivity;
import com.master.vhunter.ui.resume.HRResumeAddEduActivity;
import com.master.vhunter.ui.resume.HRResumeAddIntentionActivity;
import com.master.vhunter.ui.resume.HRResumeAddWorkedActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.resume.HRResumeListManagerActivity;
import com.master.vhunter.ui.resume.HRResumeListOrderActivity;
import com.master.vhunter.ui.resume.ReportActivity;
import com.master.vhunter.ui.resume.TalentMyInfoActivity;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommFilletView;
import com.master.vhunter.view.CommInputBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: VhunterApp and the launcher LoginActivity, login (act107 key, Act102) as each role
 * into its main tabs, and the error paths. README's start command runs this class: it writes the
 * screenshots to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    /** The stand-in's default seed, the one README's start command runs with. */
    static final String SEED = "stubs/server/seed.json";

    @Test
    public void startsToLoginAndLogsInEachRoleToItsMainTabs() throws Exception {
        seed();
        // checkCommDB copied the shipped common database to where CommOrmLiteHelper opens it
        waitUntil(() -> PreferenceUtils.getPreferences().getInt("comm_db_ver_code", -1) > 0);
        assertEquals("http://app2.service.example/api/",
                UserSession.getNetWorkUrl(VhunterApp.sContext).CLOUDSITE_WEBROOT);

        LoginActivity login = start();
        shot(login, "login");

        // The three arrays are read by the same index, which is also the ShopType the logged-in
        // user must have: 0 HR, 1 boss, 2 talent.
        Class<?>[] hosts = {HRMainTabActivity.class, MainTabActivity.class, TalentMianTabActivity.class};
        String[] phones = {"13800000000", "13800000001", "13800000002"};
        String[] passwords = {"bole123", "boss123", "talent123"};
        for (int role = 0; role < 3; role++) {
            // logIn leaves the login screen finishing, so each role after the first gets a newly
            // built one.
            if (role > 0) {
                login = openLogin();
            }
            Intent main = logIn(login, phones[role], passwords[role]);
            assertEquals(hosts[role].getName(), main.getComponent().getClassName());
            assertEquals(role, UserSession.getUserInfo(login).ShopType);
            // asSubclass types the host class as an Activity class for buildActivity. The intent
            // from the login is passed so the tabs receive its extras.
            BaseMainTabActivity tabs = (BaseMainTabActivity) Robolectric
                    .buildActivity(hosts[role].asSubclass(Activity.class), main).setup().get();
            ApiStandIn.await();
            // Services the main tabs started are run before the home tab is checked.
            runServices();
            // the home tab shows, the bottom bar selects it
            assertTrue(tabs.findViewById(R.id.tvHome).isSelected());
            assertTrue(((ViewGroup) tabs.findViewById(R.id.flTabContent)).getChildCount() > 0);
            shot(tabs, "main_" + hosts[role].getSimpleName());
            if (tabs instanceof MainTabActivity) {
                // the boss's 发现 → 伯乐 lists the seed's HR, of his trade
                tabs.findViewById(R.id.tvFind).performClick();
                ApiStandIn.await();
                ListView hrs = ((PullToRefreshListView) tabs.findViewById(R.id.pLvInfo)).getRefreshableView();
                // Adapter position getHeaderViewsCount() is the first HR row, and the row the
                // adapter builds there must show the seed's 王伯乐.
                assertEquals("王伯乐", text(hrs.getAdapter().getView(hrs.getHeaderViewsCount(), null, hrs), R.id.tvName));
                // his row opens 王伯乐's page, with his name
                hrs.getChildAt(hrs.getHeaderViewsCount()).findViewById(R.id.llView).performClick();
                BossHRDetailActivity bole = open(BossHRDetailActivity.class, shadowOf(tabs).getNextStartedActivity());
                assertEquals("王伯乐", text(bole, R.id.tvName));
                shot(bole, "bole_page");
                // his 首页 → 发布职位 opens the position form for his enterprise
                tabs.findViewById(R.id.tvHome).performClick();
                ApiStandIn.await();
                tabs.findViewById(R.id.layoutPublicJob).performClick();
                Activity publish = open(PublishJobActivity.class, shadowOf(tabs).getNextStartedActivity());
                assertFalse(publish.isFinishing());
                assertEquals(View.VISIBLE, publish.findViewById(R.id.etPostionName).getVisibility());
            }
            // Only the first two roles, HR and boss, have their verification row checked and
            // drawn.
            if (role < 2) {
                // the HR's and the boss's 我 tab: not yet certified, they are offered 去认证
                assertEquals("去认证", meTab(tabs));
                shot(tabs, "me_" + hosts[role].getSimpleName());
            }
            com.master.vhunter.ui.account.presenter.AccountHelper.logout(tabs);
            // logging out takes the main screen back to the login screen
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
        // the dictionary holds the served lists
        MutlipeValueBean_Result dictionary = CommOrmLiteHelper.getInstance(login).getFilterListDao().queryForAll().get(0);
        assertEquals("互联网/电子商务", dictionary.Trade.get(0).Value);
        assertEquals("Java工程师", dictionary.Post.get(0).Items.get(0).Value);
        assertEquals("虚假简历", dictionary.AccusationType.get(0).Value);
    }

    @Test
    public void aBossReportsARecommendedResumeForAServedReason() throws Exception {
        seed();
        // The boss's main tabs are built straight from the intent his login started.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
                logIn(start(), "13800000001", "boss123")).setup().get();
        ApiStandIn.await();
        // 我 → 收到的简历 lists the recommendation; its row opens the details
        BossReceiveResumeActivity received = meRow(tabs, R.id.llResumeGet);
        ListView rows = ((PullToRefreshListView) received.findViewById(R.id.lvContent)).getRefreshableView();
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("张人才", text(row, R.id.tvName));
        assertEquals("Java工程师", text(row, R.id.tvPosition));
        row.findViewById(R.id.llView).performClick();
        BossResumeDetailsActivity details = open(BossResumeDetailsActivity.class, shadowOf(received).getNextStartedActivity());
        ReportActivity report = next(details, R.id.btnTitleRight, ReportActivity.class);
        ListView reasons = (ListView) report.findViewById(R.id.nLvReportList);
        // The report screen lists four served reasons, the first one being 虚假简历, the same as the
        // dictionary's first accusation type.
        assertEquals(4, reasons.getAdapter().getCount());
        assertEquals("虚假简历", ((BaseTextValueBean) reasons.getAdapter().getItem(0)).Value);
        shot(report, "report");
        // its 推荐伯乐 opens the page of the HR who recommended it
        details.findViewById(R.id.layoutRecommendHr).performClick();
        // The recommending HR's page is asked for with userId 101, the same id that 王伯乐's row
        // passes in the talent's discover tab.
        assertEquals("101", shadowOf(details).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void theSeedsTalentSeesTheEnterpriseInterestedInHimAndOpensItsBoss() throws Exception {
        JSONObject seed = defaultSeed();
        seed.getJSONArray("recommends").getJSONObject(0).put("Progress", 9);
        ApiStandIn.seed(seed.toJSONString());
        // 我 → 谁对我感兴趣 shows the enterprise that downloaded his recommended resume (Progress 9); its row opens its boss's page
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        TalentWhoInterestActivity interested = meRow(talent, R.id.boxWhoInterested);
        // listed throws AssertionError when no data row shows the enterprise, so this line also
        // checks that the Progress change took effect.
        View row = listed(interested, R.id.lvAction, R.id.tvName, "星火科技");
        shot(interested, "who_interest");
        row.findViewById(R.id.llView).performClick();
        TalentBossDetailsActivity boss = open(TalentBossDetailsActivity.class, shadowOf(interested).getNextStartedActivity());
        // The boss page gets ShopNo 102, and its tvBossName shows the enterprise's name.
        assertEquals("102", boss.getIntent().getStringExtra("ShopNo"));
        assertEquals("星火科技", text(boss, R.id.tvBossName));
    }

    @Test
    public void anHrRecommendsAPoolResumeToTheBossesPositionAndBothFollowIt() throws Exception {
        seedPool();
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        HRResumeListManagerActivity pool = recommendFromPool(hr, "50");
        // Once recommended, the pool row's button reads 已推荐 instead of 推荐.
        assertEquals("已推荐", text(listed(pool, R.id.lvContent, R.id.tvName, "赵工程"), R.id.btnResumeRecommend));

        // the boss's 我 → 收到的简历 lists it; its row opens it with the position, the HR and his letter
        MainTabActivity boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        BossReceiveResumeActivity received = meRow(boss, R.id.llResumeGet);
        listed(received, R.id.lvContent, R.id.tvName, "赵工程").findViewById(R.id.llView).performClick();
        BossResumeDetailsActivity details = open(BossResumeDetailsActivity.class, shadowOf(received).getNextStartedActivity());
        assertEquals("赵工程", text(details, R.id.tvName));
        assertEquals("Java工程师", text(details, R.id.tvPosition));
        assertEquals("王伯乐", text(details, R.id.tvRecommendHr));
        assertEquals("七年Java经验，推荐", text(details, R.id.tvLetter));

        // the HR's 首页 → 订单管理 lists it beside the seed's 张人才; each row opens its details with the position and its boss
        hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        // The home tab is the fragment tagged tab0, and its order-management row is clicked in
        // that fragment's view.
        hr.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layoutOrderMangaer).performClick();
        HRResumeListOrderActivity orders = open(HRResumeListOrderActivity.class, shadowOf(hr).getNextStartedActivity());
        // Both the seeded recommendation and the new one must show the same position and the same
        // boss in their details.
        for (String name : new String[] {"张人才", "赵工程"}) {
            listed(orders, R.id.lvContent, R.id.tvName, name).findViewById(R.id.llView).performClick();
            HRResumeDetailsActivity mine = open(HRResumeDetailsActivity.class, shadowOf(orders).getNextStartedActivity());
            assertEquals("Java工程师", text(mine, R.id.tvRecommendJob));
            assertEquals("李老板", text(mine, R.id.tvRecommendCompany));
            shot(mine, "hr_recommendation");
        }
    }

    /** The default seed, its HR certified and holding a complete resume (赵工程) in his pool. */
    public static void seedPool() throws java.io.IOException {
        JSONObject seed = defaultSeed();
        // RoleType 1 is set on the first seeded user, the HR.
        seed.getJSONArray("users").getJSONObject(0).put("RoleType", 1);
        // The pool resumes are appended after the seed's own resumes, so seeded indexes into
        // resumes are unchanged.
        seed.getJSONArray("resumes").addAll(JSON.parseObject(read("src/test/resources/seed/pool.json")).getJSONArray("resumes"));
        ApiStandIn.seed(seed.toJSONString());
    }

    /**
     * The seed's HR (seedPool) recommends 赵工程 to the boss's Java工程师 at this price, with the
     * letter 七年Java经验，推荐: 发现 → Java工程师 → 推荐 → 我的人才库, where the complete resume is
     * offered 推荐. Returns his pool, once the letter has closed.
     */
    public static HRResumeListManagerActivity recommendFromPool(HRMainTabActivity hr, String price) {
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(hr, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        HRJobDetailsActivity job = open(HRJobDetailsActivity.class, shadowOf(hr).getNextStartedActivity());
        job.findViewById(R.id.llRecommend).performClick();
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction);
        // The second action of the recommend dialog, at index 1, opens the HR's pool.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        HRResumeListManagerActivity pool = open(HRResumeListManagerActivity.class, shadowOf(job).getNextStartedActivity());
        TextView recommend = (TextView) listed(pool, R.id.lvContent, R.id.tvName, "赵工程").findViewById(R.id.btnResumeRecommend);
        // Before recommending, the complete resume's button offers 推荐.
        assertEquals("推荐", recommend.getText().toString());
        recommend.performClick();
        HRRecommendLetterActivity letter = open(HRRecommendLetterActivity.class, shadowOf(pool).getNextStartedActivity());
        ((CommInputBox) letter.findViewById(R.id.cbMoney)).getEditText().setText(price);
        ((TextView) letter.findViewById(R.id.etLetter)).setText("七年Java经验，推荐");
        letter.findViewById(R.id.btnRecommend).performClick();
        ApiStandIn.await();
        // The letter screen finishing is the sign that the recommendation request succeeded.
        assertTrue(letter.isFinishing());
        return pool;
    }

    /** Logs out from his main tabs, which take him back to the login screen. */
    public static LoginActivity logOut(BaseMainTabActivity tabs) {
        com.master.vhunter.ui.account.presenter.AccountHelper.logout(tabs);
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper is idled first so the start of LoginActivity is queued before it is
        // opened.
        return open(LoginActivity.class, shadowOf(tabs).getNextStartedActivity());
    }

    /** The row of the list (a pull-to-refresh list's) whose view textId shows text. */
    public static View listed(Activity screen, int listId, int textId, String text) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        // Scans only the data rows, between the header and footer rows, building each one with the
        // adapter. For example, 1 header, 5 rows and 1 footer give a count of 7, and positions 1
        // to 5 are checked.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (text.equals(text(row, textId))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The default seed, to change. */
    public static JSONObject defaultSeed() throws java.io.IOException {
        // Parsed anew on every call, so one test's changes to the object never reach another
        // test's seed.
        return JSON.parseObject(read(SEED));
    }

    public static String read(String file) throws java.io.IOException {
        // The path is taken relative to the working directory. The bytes are decoded as UTF-8 so
        // the Chinese names in the seed arrive intact.
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)), "UTF-8");
    }

    @Test
    public void aTalentOpensHisBoleApplicationAndAnEmployersPositionsFromHisWebPage() throws Exception {
        seed();
        logIn(start(), "13800000002", "talent123");
        // WebViewActivity is opened with its loadUrl extra. page() returns the JavaScript
        // interface that the page would call, and the test invokes its hooks directly.
        WebViewActivity web = open(WebViewActivity.class, "loadUrl", "http://app2.service.example/p/102");
        WebViewActivity.DemoJavaScriptInterface page = page(web);
        // its 申请成为伯乐 opens the application with his details; he gave no start date
        page.onClickApplyBole("102");
        ApiStandIn.await();
        ApplyBoleActivity apply = open(ApplyBoleActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals("张人才", ((CommInputBox) apply.findViewById(R.id.boxName)).getEditText().getText().toString());
        assertEquals("", ((CommInputBox) apply.findViewById(R.id.boxYear)).getEditText().getText().toString());
        // the page's link to the employer's positions calls the hook
        page.onClickJobList("102");
        NewJobListActivity list = open(NewJobListActivity.class, shadowOf(web).getNextStartedActivity());
        list.findViewById(R.id.llPosition).performClick();
        ListView functions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        // Comparing sets ignores both order and repeated names among the function values.
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            names.add(((BaseTextValueBean) functions.getAdapter().getItem(i)).Value);
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("全部", "技术", "产品")), names);
        shot(list, "new_job_list");
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "new_job_list_functions");
        // The dialog is dismissed before the list's rows are used.
        ShadowDialog.getLatestDialog().dismiss();

        ListView positions = ((PullToRefreshListView) list.findViewById(R.id.pLvInfo)).getRefreshableView();
        positions.getAdapter().getView(positions.getHeaderViewsCount(), null, positions).findViewById(R.id.llView).performClick();
        NewJobInfoActivity info = open(NewJobInfoActivity.class, shadowOf(list).getNextStartedActivity());
        // Runs main-looper work due within the next 100 ms before the title is read and checked as
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals("Java工程师", text(info, R.id.tvPositionName));
        assertTrue(info.findViewById(R.id.tvPositionName).isShown());
        shot(info, "new_job_info");
    }

    @Test
    public void aNewUserPicksTheAreaHeIsGoodAtFirst() throws Exception {
        seed();
        LoginActivity login = start();
        login.findViewById(R.id.tvRegister).performClick();
        RegisterNewActivity register = open(RegisterNewActivity.class, shadowOf(login).getNextStartedActivity());
        // the texted code passed: the register screen opens its step 2 with the account
        RegisterBean account = new RegisterBean();
        account.mobile = "13800000009";
        account.password = "secret9";
        // Step 2 is built from an explicit intent with the account, without going through the
        // texted code.
        NewRegisterStep2Activity step2 = open(NewRegisterStep2Activity.class,
                new Intent(register, NewRegisterStep2Activity.class).putExtra("to_bean", account));
        LocationCityMoreActivity areas = next(step2, R.id.boxArea, LocationCityMoreActivity.class);
        ListView cities = (ListView) areas.findViewById(R.id.chinese_lv);
        // Polls, idling the looper, until the city list has its adapter; the hot grid is read only
        // afterwards.
        waitUntil(() -> cities.getAdapter() != null);
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        assertEquals("北京", ((BaseTextValueBean) hot.getAdapter().getItem(0)).Value);
        // the served areas with their cities, by initial, after the hot cities
        assertEquals(1 + 19, cities.getAdapter().getCount());
        assertEquals("北京市", ((BaseTextValueBean) cities.getAdapter().getItem(1)).Value);
        shot(areas, "location_city");
        // Hot position 1 is 上海, the name step 2 shows after the result arrives.
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        // The picker's result code and intent are handed to step 2 against the intent step 2
        // started it with, as Android would.
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent,
                shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("上海", ((CommInputBox) step2.findViewById(R.id.boxArea)).getTextViewCenter().getText().toString());
    }

    @Test
    public void aTalentOpensABolesPageFromHisDiscoverTab() throws Exception {
        seed();
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        talent.findViewById(R.id.tvMyTabRight).performClick();
        ApiStandIn.await();
        // mVpager is the discover tab's pager, and its child 1 holds the HR list.
        ViewPager tabs = ((com.base.library.view.flinggallery.FlingGalleryViewPage) talent.findViewById(R.id.fgvJobInfo)).mVpager;
        ListView hrs = ((PullToRefreshListView) tabs.getChildAt(1).findViewById(R.id.pLvInfo)).getRefreshableView();
        View row = hrs.getChildAt(hrs.getHeaderViewsCount());
        assertEquals("王伯乐", text(row, R.id.tvName));
        row.findViewById(R.id.llView).performClick();
        assertEquals("101", shadowOf(talent).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void aNewHrIsOfferedVerificationAndSeesTheTradesAndAreaHePickedInHisBaseInfo() throws Exception {
        seed();
        // Trades at places 0 and 1 are picked.
        HRMainTabActivity hr = open(HRMainTabActivity.class, register(start(), "13800000012", R.id.ivBole, 0, 1));
        // his 首页 → 订单管理 lists his own recommendations: none, not the seed HR's
        hr.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layoutOrderMangaer).performClick();
        // A new HR has no recommendations of his own, so his order list has no data rows.
        assertEquals(0, rows(open(HRResumeListOrderActivity.class, shadowOf(hr).getNextStartedActivity()), R.id.lvContent));
        assertEquals("去认证", meTab(hr));
        HRMainInfoActivity mine = meRow(hr, R.id.llTop);
        HRBaseInfoActivity base = next(mine, R.id.layoutBossInfo, HRBaseInfoActivity.class);
        // Both picked trades are shown joined by a comma in list order: places 0 and 1 give
        // 互联网/电子商务 and 计算机软件.
        assertEquals("互联网/电子商务,计算机软件", ((CommInputBox) base.findViewById(R.id.boxIndustry)).getRightGrayNull().getText().toString());
        assertEquals("上海市", ((CommInputBox) base.findViewById(R.id.boxArea)).getRightGrayNull().getText().toString());
    }

    @Test
    public void aNewBossGivesHisEnterpriseToPublishAndSeesItUnderMe() throws Exception {
        seed();
        // Trade place 1 gives 计算机软件, the enterprise trade checked under 我.
        MainTabActivity main = open(MainTabActivity.class, register(start(), "13800000011", R.id.ivBoss, 1));
        main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layoutPublicJob).performClick();
        PublishJobActivity publish = open(PublishJobActivity.class, shadowOf(main).getNextStartedActivity());
        // Publishing without an enterprise first opens BossInfoActivity, and saving it reopens the
        // publish form.
        BossInfoActivity info = open(BossInfoActivity.class, shadowOf(publish).getNextStartedActivity());
        ((EditText) info.findViewById(R.id.etName)).setText("新星科技");
        ((EditText) info.findViewById(R.id.etAddress)).setText("上海浦东");
        AccountJobsTest.click(info, R.id.btNext);
        publish = open(PublishJobActivity.class, shadowOf(info).getNextStartedActivity());
        assertFalse(publish.isFinishing());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.etPostionName).getVisibility());
        // the form's enterprise (Act217) is the one his EntId names: 导入职位 opens with its number
        publish.findViewById(R.id.llInto).performClick();
        // 导入职位 is sent the EntId of the session user.
        assertEquals(UserSession.getUserInfo(publish).EntId, shadowOf(publish).getNextStartedActivity().getStringExtra("EntId"));

        BossEntInfoActivity ent = next(meRow(main, R.id.llTop), R.id.layoutBossInfo, BossEntInfoActivity.class);
        assertEquals("新星科技", text(ent, R.id.tvName));
        assertEquals("上海浦东", text(ent, R.id.tvArea));
        assertEquals("计算机软件", text(ent, R.id.tvTrade));
        assertEquals("民营企业", text(ent, R.id.tvProperty));
    }

    @Test
    public void aNewBossAsksForVerificationFromHisMeTabAndItIsUnderReview() throws Exception {
        seed();
        // The controller is kept so the tabs can be paused and resumed after verification.
        org.robolectric.android.controller.ActivityController<MainTabActivity> main =
                Robolectric.buildActivity(MainTabActivity.class, register(start(), "13800000009", R.id.ivBoss, 1)).setup();
        MainTabActivity boss = main.get();
        assertEquals("去认证", meTab(boss));
        // his 我 → 收到的简历 lists the recommendations to his own positions: none, not the seed boss's
        assertEquals(0, rows(meRow(boss, R.id.llResumeGet), R.id.lvContent));
        boss.findViewById(R.id.tvAuth).performClick();
        // The verification screen is started for a result, and its intent is kept so the result
        // can be delivered against it later.
        Intent toAuth = shadowOf(boss).getNextStartedActivityForResult().intent;
        RegisterStep3Activity step3 = open(RegisterStep3Activity.class, toAuth);
        step3.findViewById(R.id.itvCompany).performClick();
        ((EditText) step3.findViewById(R.id.etName)).setText("新星科技");
        VhunterApp.getApp(step3).bitmap = new byte[] {1, 2, 3}; // the licence picture, as the crop screen leaves it
        // The licence result is delivered by calling onActivityResult directly with request code
        // 100 and no data, after the bytes are set.
        step3.onActivityResult(100, Activity.RESULT_OK, null);
        step3.findViewById(R.id.tvNext).performClick();
        RegisterStep4Activity step4 = open(RegisterStep4Activity.class, shadowOf(step3).getNextStartedActivityForResult().intent);
        step4.findViewById(R.id.svText).scrollTo(0, 100000);
        step4.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        assertTrue(step4.isFinishing());
        // back on the 我 tab, which asks the server again (Act150): the application is under review
        shadowOf(boss).receiveResult(toAuth, Activity.RESULT_OK, null);
        // Pausing and resuming reruns onResume, which is where the 我 tab asks again.
        main.pause().resume();
        assertEquals("认证审核中", meTab(boss));
    }

    @Test
    public void aTalentJustRegisteredByPhoneOpensHisResumeAndEditsIt() throws Exception {
        seed();
        TalentMianTabActivity tabs = open(TalentMianTabActivity.class, register(start(), "13800000007", R.id.ivTalent, 0));
        // 首页 → 我的简历: the resume of his registration
        TalentMyResumeActivity mine = myResume(tabs);
        assertEquals("新用户", ((CommInputBox) mine.findViewById(R.id.boxName)).getRightGrayNull().getText().toString());
        assertEquals("女", ((CommInputBox) mine.findViewById(R.id.boxSex)).getRightGrayNull().getText().toString());
        assertEquals("上海市", ((CommInputBox) mine.findViewById(R.id.boxNowCity)).getRightGrayNull().getText().toString());
        // 求职意向 编辑: Java工程师, 计算机软件, 8000-12000
        HRResumeAddIntentionActivity intention = next(mine, R.id.tvIntentionEdit, HRResumeAddIntentionActivity.class);
        AccountJobsTest.click(intention, R.id.tvPosition);
        ListView posts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_right);
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        AccountJobsTest.dialogClick(R.id.btnTitleRight);
        AccountJobsTest.click(intention, R.id.tvTrade);
        // Trade place 1 is 计算机软件 and salary place 3 is 8000-12000, the values 我的简历 shows later.
        AccountJobsTest.pick(1, true);
        AccountJobsTest.click(intention, R.id.tvSalaryType);
        AccountJobsTest.pick(3, false);
        AccountJobsTest.click(intention, R.id.btnSaveAgain);
        back(mine, intention);
        // 编辑: 在职, 本科, 3-5年, 25岁, his name and phone
        TalentMyInfoActivity edit = next(mine, R.id.tvBaseEdit, TalentMyInfoActivity.class);
        assertEquals("13800000007", ((CommInputBox) edit.findViewById(R.id.etMobile)).getEditText().getText().toString());
        assertTrue(edit.findViewById(R.id.tvWoman).isSelected());
        // Each pair is a view id and a dialog place. For example, tvEducation at place 2 gives 本科
        // and tvAge at place 7 gives 25岁.
        int[][] picks = {{R.id.tvState, 0}, {R.id.tvEducation, 2}, {R.id.tvStartWorkYear, 2}, {R.id.tvAge, 7}};
        for (int[] pick : picks) {
            AccountJobsTest.click(edit, pick[0]);
            AccountJobsTest.pick(pick[1], false);
        }
        ((CommInputBox) edit.findViewById(R.id.etName)).getEditText().setText("周小周");
        ((CommInputBox) edit.findViewById(R.id.etMobile)).getEditText().setText("13900000007");
        AccountJobsTest.click(edit, R.id.btnSave);
        back(mine, edit);
        assertEquals("周小周", ((CommInputBox) mine.findViewById(R.id.boxName)).getRightGrayNull().getText().toString());
        assertEquals("13900000007", ((CommInputBox) mine.findViewById(R.id.boxPhone)).getRightGrayNull().getText().toString());
        // a work (乙公司 / 高级开发) and an education (复旦大学)
        HRResumeAddWorkedActivity work = next(mine, R.id.layoutAddWorked, HRResumeAddWorkedActivity.class);
        ((CommInputBox) work.findViewById(R.id.tvCompanyName)).getEditText().setText("乙公司");
        ((CommInputBox) work.findViewById(R.id.tvPosition)).getEditText().setText("高级开发");
        AccountJobsTest.click(work, R.id.btnSaveFinish);
        back(mine, work);
        HRResumeAddEduActivity school = next(mine, R.id.layoutAddEdu, HRResumeAddEduActivity.class);
        ((CommInputBox) school.findViewById(R.id.tvSchool)).getEditText().setText("复旦大学");
        AccountJobsTest.click(school, R.id.btnSaveFinish);
        back(mine, school);
        // 我的简历 opened again shows all he saved, and a completeness
        mine = myResume(tabs);
        int[] boxes = {R.id.boxPosition, R.id.boxTrade, R.id.boxSalaryType, R.id.boxAge, R.id.boxEdu};
        String[] shown = {"Java工程师", "计算机软件", "8000-12000", "25岁", "本科"};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(shown[i], ((CommInputBox) mine.findViewById(boxes[i])).getRightGrayNull().getText().toString());
        }
        ListView works = (ListView) mine.findViewById(R.id.vLvWorded), schools = (ListView) mine.findViewById(R.id.vLvEdued);
        assertEquals("乙公司-高级开发", text(works.getAdapter().getView(0, null, works), R.id.tvDescribe));
        assertEquals("复旦大学-本科", text(schools.getAdapter().getView(0, null, schools), R.id.tvDescribe));
        // The completeness is one or more digits not starting with zero, followed by %.
        assertTrue(text(mine, R.id.tvTitleName).matches("简历完整度：[1-9][0-9]*%"));
        shot(mine, "talent_my_resume");
        // the screen's other buttons act on that resume
        AccountJobsTest.click(mine, R.id.btnRefresh);
        assertEquals("刷新成功。", toast());
        mine.findViewById(R.id.layoutEditResumeToPC).performClick();
        // The PC-editing link passes the PersonalNo of the resume now named 周小周 as positionID.
        assertEquals(row("resumes", "Name", "周小周").get("PersonalNo"), shadowOf(mine).getNextStartedActivity().getStringExtra("positionID"));
        // his 我 → 谁对我感兴趣 lists the recommendations of his own resumes: none, not the seed talent's
        assertEquals(0, rows(meRow(tabs, R.id.boxWhoInterested), R.id.lvAction));
    }

    /** 首页 → 我的简历 of the talent's main tabs. */
    private static TalentMyResumeActivity myResume(TalentMianTabActivity tabs) {
        // The home tab is the fragment tagged tab0.
        tabs.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layoutMyResume).performClick();
        return open(TalentMyResumeActivity.class, shadowOf(tabs).getNextStartedActivity());
    }

    /** The editor's result reaches the screen that started it, as Android hands it back. */
    private static void back(Activity screen, Activity editor) {
        // The editor was started for a result by the screen. Its result code and intent are handed
        // back against that start, and then ApiStandIn is awaited.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        ApiStandIn.await();
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        seed();
        LoginActivity login = openLogin();
        type(login, "13800000001", "wrong123");
        login.findViewById(R.id.tvLogin).performClick();
        ApiStandIn.await();
        // A failed login starts no activity, and the server's message appears in the custom toast
        // view's tvToast.
        assertNull(shadowOf(login).getNextStartedActivity());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("密码错误", toast.getText().toString());
    }

    @Test
    public void code11SendsTheUserBackToLogin() throws Exception {
        seed();
        Intent main = logIn(openLogin(), "13800000001", "boss123");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        ApiStandIn.await();
        // the server forgets the session: the next request answers Code 11
        seed();
        // requestCurrentUser sends the request that meets Code 11. The tabs then start
        // LoginActivity, finish, and leave no user in the session.
        new com.master.vhunter.ui.account.presenter.AccountHelper(tabs).requestCurrentUser();
        ApiStandIn.await();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
        assertNull(UserSession.getUserInfo(tabs));
    }

    /**
     * Registers a new user from the launcher as he would: the texted code, his name (新用户), 女,
     * the trades at these places of the served list, 上海 from the hot cities, the role whose
     * picture is roleId. Returns the intent of his main tabs.
     */
    public static Intent register(LoginActivity login, String phone, int roleId, int... trades) throws Exception {
        login.findViewById(R.id.tvRegister).performClick();
        RegisterNewActivity register = open(RegisterNewActivity.class, shadowOf(login).getNextStartedActivity());
        ((CommFilletView) register.findViewById(R.id.cfvPhone)).getTextTitle().setText(phone);
        AccountJobsTest.click(register, R.id.llVer);
        AccountJobsTest.dialogClick(R.id.btnSubmit);
        ((CommFilletView) register.findViewById(R.id.cfvPwd)).getTextPass().setText("secret9");
        ((CommFilletView) register.findViewById(R.id.cfvVerCode)).getTextTitle().setText((String) row("codes", "mobile", phone).get("ValidCode"));
        AccountJobsTest.click(register, R.id.tvNext);
        NewRegisterStep2Activity step2 = open(NewRegisterStep2Activity.class, shadowOf(register).getNextStartedActivity());
        ((EditText) step2.findViewById(R.id.etName)).setText("新用户");
        AccountJobsTest.click(step2, R.id.tvWoman);
        AccountJobsTest.click(step2, R.id.boxTrade);
        ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        for (int i : trades) {
            // Places count after the header rows, as in AccountJobsTest.pick. No dictionary load
            // happens here, so the caller must have run start() first.
            i += values.getHeaderViewsCount();
            values.performItemClick(values.getAdapter().getView(i, null, values), i, 0);
        }
        AccountJobsTest.dialogClick(R.id.btnTitleRight);
        LocationCityMoreActivity areas = next(step2, R.id.boxArea, LocationCityMoreActivity.class);
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        // Hot position 1 gives 上海.
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent,
                shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        AccountJobsTest.click(step2, R.id.tvNext);
        NewRegisterChangeActivity role = open(NewRegisterChangeActivity.class, shadowOf(step2).getNextStartedActivity());
        AccountJobsTest.click(role, roleId);
        AccountJobsTest.click(role, R.id.tvNext);
        // Returns the main-tabs intent without opening it, so the caller picks the activity class.
        return shadowOf(role).getNextStartedActivity();
    }

    /** The number of rows that the screen's pull-to-refresh list shows. */
    public static int rows(Activity screen, int list) {
        ListView rows = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
        // Header and footer rows are subtracted; for example, 1 header, no data rows and 1 footer
        // give 0.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** The screen that the row id of the 我 tab opens. */
    public static <T extends Activity> T meRow(BaseMainTabActivity tabs, int id) throws Exception {
        tabs.findViewById(R.id.tvMe).performClick();
        ApiStandIn.await();
        // The 我 tab is the fragment tagged tab4.
        tabs.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(id).performClick();
        return AccountJobsTest.open(shadowOf(tabs).getNextStartedActivity());
    }

    /** Opens the 我 tab of the main tabs and returns what its verification row says. */
    public static String meTab(BaseMainTabActivity tabs) {
        tabs.findViewById(R.id.tvMe).performClick();
        ApiStandIn.await();
        // tvAuth is shown while the user is not verified, otherwise tvAuthing; whichever is read
        // must be shown.
        View auth = tabs.findViewById(R.id.tvAuth).isShown() ? tabs.findViewById(R.id.tvAuth) : tabs.findViewById(R.id.tvAuthing);
        assertTrue(auth.isShown());
        return ((TextView) auth).getText().toString();
    }

    /**
     * The launcher of a fresh install, with the services it started run: its version check
     * started UpdateDBService, which stores the served dictionary.
     */
    public static LoginActivity start() throws Exception {
        LoginActivity login = openLogin();
        runServices();
        // Waits until the copied common database has reached the shipped version code.
        waitUntil(() -> PreferenceUtils.getPreferences().getInt("comm_db_ver_code", -1) == 20160801);
        return login;
    }

    public static void seed() throws java.io.IOException {
        ApiStandIn.seed(read(SEED));
    }

    /**
     * Runs each service that the app started, as Android would (Robolectric only records
     * startService): created and started, destroyed when it stops itself.
     */
    public static void runServices() throws Exception {
        ApiStandIn.await();
        // Drains the started-services queue, including services that the services it runs start in
        // turn.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
            ApiStandIn.await();
            // A service that did not stop itself stays created and is not destroyed.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                ApiStandIn.await();
            }
        }
    }

    /** Starts the launcher and leaves its first-run intro by the button on the last page. */
    public static LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup intro = (ViewGroup) login.findViewById(R.id.flContent);
        // The intro shows only on a first run; when it is already hidden, the screen is returned
        // as built.
        if (intro.getVisibility() == View.VISIBLE) {
            ViewPager pager = (ViewPager) intro.getChildAt(0);
            // Jumps to page index 2 without a smooth scroll, then idles so the page's views exist.
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View help = pager.getChildAt(i).findViewById(R.id.tvLoginHelp);
                // Only a help view with a click listener is clicked; the others are skipped.
                if (help.hasOnClickListeners()) {
                    help.performClick();
                }
            }
            // Two seconds of looper time let delayed work finish hiding the intro before its
            // visibility is asserted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        assertEquals(View.GONE, intro.getVisibility());
        return login;
    }

    public static Intent logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, phone, password);
        login.findViewById(R.id.tvLogin).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity still
        // returns it after the wait.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(login.isFinishing());
        return next;
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((CommFilletView) login.findViewById(R.id.cfvPhone)).getTextTitle().setText(phone);
        ((CommFilletView) login.findViewById(R.id.cfvPwd)).getTextPass().setText(password);
    }

    public static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling plus a 20 ms sleep, about 10 s. The condition is checked
        // once more afterwards, and assertTrue fails if it is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Draws the activity's window (native graphics) to target/screens/NAME.png. */
    public static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    public static void shot(View root, String name) throws Exception {
        // Idles first so pending layout and drawing have run. createBitmap throws when the root
        // has zero width or height, for example when it was never laid out.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // The folder is relative to the working directory, and a shot with the same name
        // overwrites the earlier file.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
