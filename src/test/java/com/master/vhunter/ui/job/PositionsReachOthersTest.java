/*
 * Drives the boss, HR and talent screens end to end on the default seed and checks that a
 * position's fields, edits, pause and enterprise name show up in each role's lists and details.
 * Each scenario logs one role in, acts through real clicks, logs out and logs the next role in on
 * the login screen that `logOut` returns. A click that starts a screen is always followed by
 * `open` on the next started intent, and a click that hits the API by `ApiStandIn.await()` before
 * anything is read. The private helpers at the end hold the recurring paths: option pickers, the
 * area picker, the boss's 职位管理, the talent's keyword search and the order search.
 */
package com.master.vhunter.ui.job;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.auth.BossEntEditActivity;
import com.master.vhunter.ui.auth.BossEntInfoActivity;
import com.master.vhunter.ui.found.TalentFoundKeywordActivity;
import com.master.vhunter.ui.found.TalentFoundResultActivity;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.myorder.FindOrderFragment;
import com.master.vhunter.ui.myorder.MyOrderActivity;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.view.CommInputBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A position reaches the HR and the talent as the boss publishes, edits, pauses it and renames
 * his enterprise, from the launcher on the default seed (李老板 of 星火科技, 王伯乐, 张人才).
 */
@RunWith(RobolectricTestRunner.class)
public class PositionsReachOthersTest {

    @Test
    public void aPublishedPositionShowsWithAllItHoldsToTheBossTheHrAndTheTalent() throws Exception {
        // Loads the default seed, so the boss starts with the seed's own positions and this test
        // adds the third.
        seed();
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        // 首页 → 发布职位: 数据工程师, 杭州, 20-30万, 3-5年, 本科, Java工程师, a description → 下一步 → 赏金 800 → 设置
        boss.findViewById(R.id.layoutPublicJob).performClick();
        PublishJobActivity publish = open(PublishJobActivity.class, shadowOf(boss).getNextStartedActivity());
        ((EditText) publish.findViewById(R.id.etPostionName)).setText("数据工程师");
        ((EditText) publish.findViewById(R.id.etPostionDes)).setText("负责数据平台的建设");
        // Taps the hot city at place 4 of the area picker; that city is the one the details below
        // show as 杭州市.
        area(publish, 4);
        View form = publish.getWindow().getDecorView();
        // Each place counts from the first value after the picker list's headers, so 3, 2 and 2
        // pick the fourth, third and third values.
        pick(form, R.id.boxMoney, 3);
        pick(form, R.id.boxWorkExp, 2);
        pick(form, R.id.boxEducation, 2);
        publish.findViewById(R.id.boxPosition).performClick();
        // The category dialog has two lists; picking item 0 of the right-hand list and then
        // tapping the dialog's title button confirms Java工程师.
        ListView posts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_right);
        posts.performItemClick(posts.getAdapter().getView(0, null, posts), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnTitleRight).performClick();
        publish.findViewById(R.id.btNext).performClick();
        RewardExpActivity reward = open(RewardExpActivity.class, shadowOf(publish).getNextStartedActivity());
        ((CommInputBox) reward.findViewById(R.id.boxReward)).getEditText().setText("800");
        reward.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        // Publishing ends on JobPublicOk, and only after the awaited request; asserting before the
        // await would find no started screen.
        assertEquals(JobPublicOk.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());

        // his 职位管理 row and its details; its 企业 row opens his enterprise's page; 编辑职位 shows the category
        JobDetailsMainActivity details = opened(meRow(boss, R.id.boxJobManager), R.id.lvAction, "杭州市 | 3-5年 | 本科", JobDetailsMainActivity.class);
        assertEquals("杭州市 | 3-5年 | 本科 | 20-30万", text(details, R.id.tvArea));
        shows(details, "负责数据平台的建设", "星火科技", "800");
        // The enterprise row of the details opens BossDetailsActivity, whose tvBossName holds the
        // enterprise name rather than a person's.
        assertEquals("星火科技", text(next(details, R.id.llBoss, BossDetailsActivity.class), R.id.tvBossName));
        PublishJobActivity editor = next(details, R.id.tvEdit, PublishJobActivity.class);
        assertEquals("Java工程师", ((CommInputBox) editor.findViewById(R.id.boxPosition)).getTextViewCenter().getText().toString());

        // the HR's 发现 row and details
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // Unlike the boss's, the HR's 发现 row includes the salary and her details drop it, so the
        // two area strings are swapped relative to the boss's screens.
        HRJobDetailsActivity seen = opened(hr, R.id.pLvInfo, "杭州市 | 3-5年 | 本科 | 20-30万", HRJobDetailsActivity.class);
        assertEquals("杭州市 | 3-5年 | 本科", text(seen, R.id.tvArea));
        shows(seen, "负责数据平台的建设", "星火科技", "800");
        assertEquals("星火科技", text(next(seen, R.id.llBoss, HRBossDetailsActivity.class), R.id.tvBossName));

        // the talent's search and details
        TalentJobDetailsActivity found = talentSearch(logOut(hr), "数据", "数据工程师");
        // The talent's details split the salary out of tvArea into its own tvMoney view.
        assertEquals("杭州市 | 3-5年 | 本科", text(found, R.id.tvArea));
        assertEquals("20-30万", text(found, R.id.tvMoney));
        shows(found, "负责数据平台的建设", "星火科技", "800");
        assertEquals("星火科技", text(next(found, R.id.llBoss, TalentBossDetailsActivity.class), R.id.tvBossName));
    }

    @Test
    public void anEditedAreaShowsToTheBossTheHrAndTheTalent() throws Exception {
        seed();
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        // 职位管理 → Java工程师 → 编辑职位: 上海 to 北京 → 发布职位
        JobDetailsMainActivity details = bossDetails(boss, "Java工程师");
        PublishJobActivity editor = next(details, R.id.tvEdit, PublishJobActivity.class);
        // Taps the already chosen city first and the new one second.
        area(editor, 1, 0); // 上海 off, 北京 on
        editor.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        // Saving an edit finishes the editor directly, unlike publishing, which continues to the
        // reward screen.
        assertTrue(editor.isFinishing());
        // Opens the details afresh through 职位管理, so the area comes from the saved position and not
        // from the editor.
        assertEquals("北京市 | 3-5年 | 本科 | 20-30万", text(bossDetails(boss, "Java工程师"), R.id.tvArea));

        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(hr, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        assertEquals("北京市 | 3-5年 | 本科", text(open(HRJobDetailsActivity.class, shadowOf(hr).getNextStartedActivity()), R.id.tvArea));
        assertEquals("北京市 | 3-5年 | 本科", text(talentSearch(logOut(hr), "Java", "Java工程师"), R.id.tvArea));
    }

    @Test
    public void theDiscoverTabsListNeitherAPausedPositionNorOneWithoutAReward() throws Exception {
        // the default seed and a third position of the boss, published without a reward
        JSONObject seed = defaultSeed();
        // The added position has no Reward field at all, so it stands for a position published
        // without a reward.
        seed.getJSONArray("positions").add(JSON.parseObject("{\"PositionID\": \"p3\", \"PositionName\": \"运营专员\", \"CompanyNo\": \"e1\", \"Status\": 0, \"_owner\": \"102\"}"));
        ApiStandIn.seed(seed.toJSONString());
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        // 职位管理 → 产品经理 → 暂停招聘
        JobDetailsMainActivity details = bossDetails(boss, "产品经理");
        // 暂停招聘 asks for confirmation; the dialog's submit button sends the pause.
        details.findViewById(R.id.tvStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();

        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // Of the three positions, only the one neither paused nor missing its reward is listed,
        // for the HR here and for the talent below.
        assertEquals("[Java工程师]", positions(hr).toString());
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(logOut(hr), "13800000002", "talent123"));
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        assertEquals("[Java工程师]", positions(talent).toString());
    }

    @Test
    public void aRenamedEnterpriseShowsOnItsPositions() throws Exception {
        seed();
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        // 我 → 企业信息 → 编辑: 星火网络科技
        BossEntInfoActivity enterprise = next(meRow(boss, R.id.llTop), R.id.layoutBossInfo, BossEntInfoActivity.class);
        enterprise.findViewById(R.id.btnBottom).performClick();
        BossEntEditActivity edit = open(BossEntEditActivity.class, shadowOf(enterprise).getNextStartedActivityForResult().intent);
        ((CommInputBox) edit.findViewById(R.id.boxCompanyName)).getEditText().setText("星火网络科技");
        edit.findViewById(R.id.btnBottom).performClick();
        ApiStandIn.await();
        assertEquals("星火网络科技", text(bossDetails(boss, "Java工程师"), R.id.tvCompanyName));
    }

    @Test
    public void theOrderSearchListsThePositionsOfTheRewardPicked() throws Exception {
        // the default seed, Java工程师's reward 2000元 (kept in tenths), 产品经理's 300元
        JSONObject seed = defaultSeed();
        // Only the first seeded position's reward is raised; the second keeps its seeded value.
        seed.getJSONArray("positions").getJSONObject(0).put("Reward", 20000);
        ApiStandIn.seed(seed.toJSONString());
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        // 社区 → 搜索 → 找订单: 悬赏金额 1000-3000元
        SearchActivity search = orderSearch(talent);
        // Finds the order form among the search screen's fragments; `get()` throws if no
        // FindOrderFragment is attached.
        View orders = search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindOrderFragment).findFirst().get().getView();
        // Place 2 of the reward picker is the 1000-3000元 range; 2000元 falls inside it and 300元
        // does not, so one position should match.
        pick(orders, R.id.llReward, 2);
        assertEquals("1000-3000元", text(orders, R.id.tvReward));
        orders.findViewById(R.id.tvNext).performClick();
        MyOrderActivity found = open(MyOrderActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals("[Java工程师]", positions(found).toString());
    }

    @Test
    public void theOrderSearchResetDropsTheRewardPicked() throws Exception {
        seed();
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        SearchActivity search = orderSearch(talent);
        View orders = search.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindOrderFragment).findFirst().get().getView();
        pick(orders, R.id.llReward, 2);
        // 重置, then 搜索: both positions of the default seed, whatever their reward
        search.findViewById(R.id.btnTitleRight).performClick();
        orders.findViewById(R.id.tvNext).performClick();
        MyOrderActivity found = open(MyOrderActivity.class, shadowOf(search).getNextStartedActivity());
        // Without the reset the 1000-3000元 filter would leave one position, not two.
        assertEquals(2, positions(found).size());
    }

    /** The talent's 社区 → 搜索 → 找订单: the search screen, its order form shown. */
    private static SearchActivity orderSearch(TalentMianTabActivity talent) {
        // The 社区 tab is opened and awaited before its fragment, tagged tab3, is looked up.
        talent.findViewById(R.id.tvSns).performClick();
        ApiStandIn.await();
        talent.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.etTitleSearch).performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(talent).getNextStartedActivity());
        // Switches the search screen to its order form.
        search.findViewById(R.id.btnSearchJob).performClick();
        // Advances the main looper by 100 ms so that work posted with a delay in that window runs
        // before the form is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return search;
    }

    /** Opens 数据工程师 from its row of the list, which shows the area line given and 星火科技. */
    private static <T extends Activity> T opened(Activity screen, int list, String area, Class<T> details) {
        // Finds the row of 数据工程师 in the given list and checks its area line and enterprise before
        // opening it.
        View row = listed(screen, list, R.id.tvPositionName, "数据工程师");
        assertEquals(area, text(row, R.id.tvArea));
        assertEquals("星火科技", text(row, R.id.tvBoss));
        row.findViewById(R.id.llView).performClick();
        return open(details, shadowOf(screen).getNextStartedActivity());
    }

    /** Picks the place-th value of the option box's picker dialog. */
    private static void pick(View form, int box, int place) {
        form.findViewById(box).performClick();
        ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        // The header offset is added so that `place` counts data rows only; the same index goes to
        // both getView and performItemClick.
        int at = values.getHeaderViewsCount() + place;
        values.performItemClick(values.getAdapter().getView(at, null, values), at, 0);
    }

    /** Taps the hot cities at these places in the area picker that the form's 工作地区 opens, and confirms. */
    private static void area(Activity form, int... places) {
        // `next` taps 工作地区 and opens the city picker that it starts.
        LocationCityMoreActivity areas = next(form, R.id.boxArea, LocationCityMoreActivity.class);
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        for (int place : places) {
            // Each tap toggles a hot city in the grid.
            hot.performItemClick(hot.getAdapter().getView(place, null, hot), place, place);
        }
        areas.findViewById(R.id.btnTitleRight).performClick();
        // Hands the picker's result code and intent back to the form by hand, since Robolectric
        // does not return an activity result by itself.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
    }

    /** The details, as 我 → 职位管理 opens them from the position's row. */
    private static JobDetailsMainActivity bossDetails(MainTabActivity boss, String name) throws Exception {
        // Opens 职位管理 from the 我 tab each time, so the list reflects the latest saved state.
        JobMyMainActivity mine = meRow(boss, R.id.boxJobManager);
        listed(mine, R.id.lvAction, R.id.tvPositionName, name).findViewById(R.id.llView).performClick();
        return open(JobDetailsMainActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    /** The talent logs in, searches 发现 by the keyword and opens the position of that name. */
    private static TalentJobDetailsActivity talentSearch(com.master.vhunter.ui.account.LoginActivity login, String keyword, String name) throws Exception {
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(login, "13800000002", "talent123"));
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        // The 发现 fragment is tagged tab1; its title-right button opens the keyword screen.
        talent.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.iBtnTitleRight).performClick();
        TalentFoundKeywordActivity search = open(TalentFoundKeywordActivity.class, shadowOf(talent).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.etTitleSearch)).setText(keyword);
        // The keyword screen's title-right button runs the search and opens the result list.
        TalentFoundResultActivity result = next(search, R.id.iBtnTitleRight, TalentFoundResultActivity.class);
        listed(result, R.id.pLvInfo, R.id.tvPositionName, name).findViewById(R.id.llView).performClick();
        return open(TalentJobDetailsActivity.class, shadowOf(result).getNextStartedActivity());
    }

    /** The details show the description, the enterprise and the reward. */
    private static void shows(Activity details, String description, String enterprise, String reward) {
        assertEquals(description, text(details, R.id.tvDes));
        assertEquals(enterprise, text(details, R.id.tvCompanyName));
        assertEquals(reward, text(details, R.id.tvReward));
    }

    /** The names of the positions that the 发现 tab lists. */
    private static List<String> positions(Activity tabs) {
        // Works for any screen whose list has the pLvInfo id, including MyOrderActivity, not only
        // the 发现 tabs.
        ListView rows = ((PullToRefreshListView) tabs.findViewById(R.id.pLvInfo)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        // Reads only the data rows between the header and footer views.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            names.add(text(rows.getAdapter().getView(i, null, rows), R.id.tvPositionName));
        }
        // An empty list fails here, so a caller's comparison is never made against no rows.
        assertFalse(names.isEmpty());
        return names;
    }
}
