package com.master.vhunter.ui.hunter;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.register;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.BaseMainTabActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.boss.BossJobsTest;
import com.master.vhunter.ui.boss.HRWhoSeenMeActivity;
import com.master.vhunter.ui.boss.TalentWhoSeenMeActivity;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.me.HRMyChargeActivity;
import com.master.vhunter.ui.resume.BossReceiveResumeActivity;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.ui.resume.HRMsgEntrustResumeActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.resume.HRResumeListManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The relations between users, from the launcher on the default seed (its HR certified): a boss
 * and an HR cooperating, the talent entrusting the HR, and who saw the talent's resume. Each step
 * is taken by one user and seen by the other after he logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

    @Before
    public void seed() throws Exception {
        JSONObject seed = defaultSeed();
        seed.getJSONArray("users").getJSONObject(0).put("RoleType", 1);
        ApiStandIn.seed(seed.toJSONString());
    }

    @Test
    public void anHrAppliesToTheBossFromHisPositionAndTheBossAccepts() throws Exception {
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        HRJobDetailsActivity job = javaPosition(hr);
        job.findViewById(R.id.llApply).performClick();
        ApiStandIn.await();
        assertEquals(job.getString(R.string.hr_joint_boss), toast());

        // the boss's 我 → 合作邀请 lists 王伯乐, whose page offers 接受 / 拒绝; he accepts
        MainTabActivity boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        BossInviteHRListActivity invites = meRow(boss, R.id.boxCooperationInvitation);
        listed(invites, R.id.pLvInfo, R.id.tvName, "王伯乐").findViewById(R.id.llView).performClick();
        BossHRDetailActivity bole = open(BossHRDetailActivity.class, shadowOf(invites).getNextStartedActivity());
        assertEquals(View.VISIBLE, bole.findViewById(R.id.lauyoutReject).getVisibility());
        bole.findViewById(R.id.lauyoutAccepted).performClick();
        confirm();
        // his 我 → 合作伯乐 lists 王伯乐
        listed(meRow(boss, R.id.llHr), R.id.lvContent, R.id.tvName, "王伯乐");

        // the HR's 我 → 合作企业 lists 李老板, and the position no longer offers 申请合作
        hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        listed(meRow(hr, R.id.llHr), R.id.lvContent, R.id.tvName, "李老板");
        job = javaPosition(hr);
        assertEquals(View.GONE, job.findViewById(R.id.llApply).getVisibility());
        assertEquals(View.VISIBLE, job.findViewById(R.id.llRecommend).getVisibility());
    }

    @Test
    public void aBossInvitesAnHrAndTheHrAccepts() throws Exception {
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        boss.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(boss, R.id.pLvInfo, R.id.tvName, "王伯乐").findViewById(R.id.llView).performClick();
        BossHRDetailActivity bole = open(BossHRDetailActivity.class, shadowOf(boss).getNextStartedActivity());
        bole.findViewById(R.id.lauyoutInviteToEnterpriseHR).performClick();
        ApiStandIn.await();
        assertEquals(bole.getString(R.string.boss_joint_hr), toast());

        // the HR's 首页 → 谁看过我 lists the boss who opened his page, under 企业
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        row(homeRow(hr, R.id.layoutWhoSeenMe, HRWhoSeenMeActivity.class), 0, R.id.tvName, "李老板");
        // his 我 → 我的猎聘 → 企业邀请 lists 李老板; he accepts on the boss's page
        HRMyChargeActivity charge = meRow(hr, R.id.boxAgency);
        row(charge, 0, R.id.tvName, "李老板").findViewById(R.id.llView).performClick();
        HRBossDetailsActivity company = open(HRBossDetailsActivity.class, shadowOf(charge).getNextStartedActivity());
        assertEquals(View.VISIBLE, company.findViewById(R.id.llRejuectAccepte).getVisibility());
        company.findViewById(R.id.llAccepte).performClick();
        ApiStandIn.await();
        listed(meRow(hr, R.id.llHr), R.id.lvContent, R.id.tvName, "李老板");

        // the boss's 我 → 合作伯乐 lists 王伯乐
        boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        listed(meRow(boss, R.id.llHr), R.id.lvContent, R.id.tvName, "王伯乐");
    }

    @Test
    public void theTalentEntrustsTheHrWhoAddsHisResumeToHisPool() throws Exception {
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        TalentHunterDetailActivity bole = bolePage(talent);
        bole.findViewById(R.id.llEntrust).performClick();
        ApiStandIn.await();
        assertEquals(bole.getString(R.string.talent_joint_hr), toast());

        // the HR's 我 → 我的猎聘 → 简历委托 lists 张人才; his resume offers 加入人才库
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(talent), "13800000000", "bole123"));
        HRMyChargeActivity charge = meRow(hr, R.id.boxAgency);
        charge.findViewById(R.id.tvMyTabRight).performClick();
        ApiStandIn.await();
        row(charge, 1, R.id.tvName, "张人才").findViewById(R.id.llView).performClick();
        HRResumeDetailsActivity resume = open(HRResumeDetailsActivity.class, shadowOf(charge).getNextStartedActivity());
        assertEquals(View.VISIBLE, resume.findViewById(R.id.lauyoutAddPool).getVisibility());
        resume.findViewById(R.id.lauyoutAddPool).performClick();
        ApiStandIn.await();
        // 消息 → 委托的简历 and 首页 → 简历库管理 list him
        hr.findViewById(R.id.tvRecent).performClick();
        ApiStandIn.await();
        hr.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.boxResumeEntrust).performClick();
        HRMsgEntrustResumeActivity entrusted = open(HRMsgEntrustResumeActivity.class, shadowOf(hr).getNextStartedActivity());
        row((ListView) entrusted.findViewById(R.id.list), R.id.name, "张人才");
        listed(homeRow(hr, R.id.layoutResumePoolMangaer, HRResumeListManagerActivity.class), R.id.lvContent, R.id.tvName, "张人才");

        // the talent's 我 → 委托的伯乐 lists 王伯乐
        talent = open(TalentMianTabActivity.class, logIn(logOut(hr), "13800000002", "talent123"));
        listed(meRow(talent, R.id.llEntrust), R.id.lvAction, R.id.tvName, "王伯乐");
    }

    @Test
    public void aNewTalentIsInvitedByAnHrFromHisResumeAndAccepts() throws Exception {
        // a talent just registered from the launcher (新用户); the HR opens his resume from 发现 → 人才
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, register(start(), "13800000007", R.id.ivTalent, 0));
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(talent), "13800000000", "bole123"));
        HRResumeDetailsActivity resume = open(HRResumeDetailsActivity.class, foundRow(hr, "新用户"));
        assertEquals(View.VISIBLE, resume.findViewById(R.id.lauyoutApply).getVisibility());
        resume.findViewById(R.id.lauyoutApply).performClick();
        ApiStandIn.await();
        assertEquals("邀请成功，待人才反馈。", toast());

        // the talent's 首页 → 委托管理 → 伯乐邀请 lists 王伯乐; he accepts on his page
        talent = open(TalentMianTabActivity.class, logIn(logOut(hr), "13800000007", "secret9"));
        TalentMyEntrustHRManagerActivity manager = homeRow(talent, R.id.llEntrustHR, TalentMyEntrustHRManagerActivity.class);
        manager.findViewById(R.id.citInv).performClick();
        TalentInvHRActivity invites = open(TalentInvHRActivity.class, shadowOf(manager).getNextStartedActivity());
        listed(invites, R.id.lvAction, R.id.tvName, "王伯乐").findViewById(R.id.llView).performClick();
        TalentHunterDetailActivity bole = open(TalentHunterDetailActivity.class, shadowOf(invites).getNextStartedActivity());
        assertEquals(View.VISIBLE, bole.findViewById(R.id.llRejuectAccepte).getVisibility());
        bole.findViewById(R.id.llAccepte).performClick();
        ApiStandIn.await();
        manager.findViewById(R.id.citInv).performClick();
        invites = open(TalentInvHRActivity.class, shadowOf(manager).getNextStartedActivity());
        assertEquals(invites.getString(R.string.hr_boss_accepted), text(listed(invites, R.id.lvAction, R.id.tvName, "王伯乐"), R.id.tvState));
    }

    @Test
    public void theTalentsWhoSawMeListsTheBossAndTheHrWhoOpenedHisResume() throws Exception {
        // the boss opens it from 我 → 收到的简历, the HR from 发现 → 人才
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        BossReceiveResumeActivity received = meRow(boss, R.id.llResumeGet);
        listed(received, R.id.lvContent, R.id.tvName, "张人才").findViewById(R.id.llView).performClick();
        open(BossResumeDetailsActivity.class, shadowOf(received).getNextStartedActivity());
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        talentsResume(hr);

        // his 首页 → 谁看过我: 李老板 under 企业, 王伯乐 under 伯乐
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(logOut(hr), "13800000002", "talent123"));
        TalentWhoSeenMeActivity seen = homeRow(talent, R.id.layoutWhoSeenMe, TalentWhoSeenMeActivity.class);
        row(seen, 0, R.id.tvName, "李老板");
        row(seen, 1, R.id.tvName, "王伯乐");
    }

    /** The HR's 发现 → Java工程师: the boss's position page. */
    private static HRJobDetailsActivity javaPosition(HRMainTabActivity hr) {
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(hr, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        return open(HRJobDetailsActivity.class, shadowOf(hr).getNextStartedActivity());
    }

    /** The HR's 发现 → 人才 → 张人才: the seed talent's resume. */
    private static HRResumeDetailsActivity talentsResume(HRMainTabActivity hr) {
        return open(HRResumeDetailsActivity.class, foundRow(hr, "张人才"));
    }

    /** The talent's 发现 → 伯乐 → 王伯乐: the HR's page. */
    private static TalentHunterDetailActivity bolePage(TalentMianTabActivity talent) {
        return open(TalentHunterDetailActivity.class, foundRow(talent, "王伯乐"));
    }

    /** Opens the 发现 tab's right-hand list and clicks the row of name; the screen it starts. */
    public static android.content.Intent foundRow(BaseMainTabActivity tabs, String name) {
        tabs.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        tabs.findViewById(R.id.tvMyTabRight).performClick();
        ApiStandIn.await();
        ViewPager pages = ((FlingGalleryViewPage) tabs.findViewById(R.id.fgvJobInfo)).mVpager;
        ListView list = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.pLvInfo)).getRefreshableView();
        row(list, R.id.tvName, name).findViewById(R.id.llView).performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    /** The screen that the row id of the 首页 tab opens. */
    private static <T extends Activity> T homeRow(BaseMainTabActivity tabs, int id, Class<T> type) {
        tabs.findViewById(R.id.tvHome).performClick();
        ApiStandIn.await();
        tabs.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(id).performClick();
        return open(type, shadowOf(tabs).getNextStartedActivity());
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
    }

    /** The row showing text of the index-th pull-to-refresh list of the screen (its tabs' in order). */
    public static View row(Activity screen, int index, int textId, String text) {
        return row(BossJobsTest.list(screen, index), textId, text);
    }

    /** The row of the list whose view textId shows text. */
    private static View row(ListView list, int textId, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(text(row, textId))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
