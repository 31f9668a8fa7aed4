package com.master.vhunter.ui.me;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.rows;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.resume.RecommendationProgressTest.payWith;
import static com.master.vhunter.ui.resume.RecommendationProgressTest.received;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.BaseMainTabActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 我 tabs and the boss's page count what their lists hold, and a list by state lists that
 * state only: the default seed, its HR certified and cooperating with the boss, who has
 * a balance. Each step is taken by one user and seen by another after he logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeCountsTest {

    @Test
    public void eachRoleCountsTheSeedsRecommendationWhereItStandsAndThePaidContactMovesItToTheDownloaded() throws Exception {
        JSONObject seed = defaultSeed();
        seed.getJSONArray("users").getJSONObject(0).put("RoleType", 1);
        seed.put("boles", JSON.parseArray("[{\"EntUserNo\": \"102\", \"BoleUserNo\": \"101\", \"Property\": 1, \"WarrantStatus\": 1, \"_owner\": \"101\"}]"));
        seed.put("wallets", JSON.parseArray("[{\"_owner\": \"102\", \"GoldCount\": 100000, \"Gold\": 100000}]"));
        ApiStandIn.seed(seed.toJSONString());
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        assertEquals("1", counts(talent, R.id.tvRecommendNum));

        // the HR: 推荐的简历 1, 下载的简历 0; 发现 → Java工程师 → 李老板: 推荐 1, 0 at 6 and at 11
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(logOut(talent), "13800000000", "bole123"));
        assertEquals("1 0", counts(hr, R.id.tvResumeGetNum, R.id.tvResumeDownNum));
        hr.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(hr, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        HRBossDetailsActivity page = next(open(HRJobDetailsActivity.class, shadowOf(hr).getNextStartedActivity()), R.id.llBoss,
                HRBossDetailsActivity.class);
        assertEquals("1 0 0", text(page, R.id.tvRecommended) + " " + text(page, R.id.tvPosts) + " " + text(page, R.id.tvPeriod));

        // the boss: 收到的简历 1 lists 张人才, 已下载 0 lists nothing; he pays for the contact, then 已下载 1 lists him
        MainTabActivity boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        assertEquals("1 0", counts(boss, R.id.tvResumeGetNum, R.id.tvResumeDownNum));
        assertEquals(0, rows(meRow(boss, R.id.llResumeDown), R.id.lvContent));
        payWith(next(received(boss, "张人才"), R.id.lauyoutLookContact, PayResumeServiceActivity.class), "boss123");
        assertEquals("1", counts(boss, R.id.tvResumeDownNum));
        listed(meRow(boss, R.id.llResumeDown), R.id.lvContent, R.id.tvName, "张人才");

        // the HR: 下载的简历 1 lists 张人才; 投递记录 does not
        hr = open(HRMainTabActivity.class, logIn(logOut(boss), "13800000000", "bole123"));
        assertEquals("1", counts(hr, R.id.tvResumeDownNum));
        listed(meRow(hr, R.id.llResumeDown), R.id.lvContent, R.id.tvName, "张人才");
        assertEquals(0, rows(meRow(hr, R.id.llPosts), R.id.lvContent));
    }

    /** The numbers that these views of the 我 tab show, loaded afresh (the tab left and opened again). */
    private static String counts(BaseMainTabActivity tabs, int... ids) {
        tabs.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        tabs.findViewById(R.id.tvMe).performClick();
        ApiStandIn.await();
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() > 0 ? " " : "").append(text(tabs.getSupportFragmentManager().findFragmentByTag("tab4").getView(), id));
        }
        return shown.toString();
    }
}
