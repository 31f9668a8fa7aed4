package com.master.vhunter.ui.me;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.hunter.RelationsTest.foundRow;
import static com.master.vhunter.ui.hunter.RelationsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static com.master.vhunter.ui.resume.RecommendationProgressTest.payWith;
import static com.master.vhunter.ui.resume.RecommendationProgressTest.received;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.hunter.HunterJobsTest;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.boss.BossJobsTest;
import com.master.vhunter.ui.boss.TalentBossJointHRActivity;
import com.master.vhunter.ui.hunter.TalentRemRecordActivity;
import com.master.vhunter.ui.job.TalentJobDetailsActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * Lists of the talent's records show what the records hold, from the launcher on the
 * default seed: his 推荐记录 every recommendation of his resumes with its HR, the boss's HRs his
 * 委托 when he opens them again, and the HR's 简历邀请 the invited resume, a page more on a pull-up.
 */
@RunWith(RobolectricTestRunner.class)
public class TalentListsTest {

    private JSONObject seed;

    @Before
    public void readSeed() throws Exception {
        seed = defaultSeed();
    }

    @Test
    public void theTalentsRecommendationRecordListsHisDownloadedRecommendationWithItsHr() throws Exception {
        seed.put("wallets", JSON.parseArray("[{\"_owner\": \"102\", \"GoldCount\": 100000, \"Gold\": 100000}]"));
        ApiStandIn.seed(seed.toJSONString());

        // the boss: 我 → 收到的简历 → 张人才 → 查看联系方式, paid from his balance (已下载)
        MainTabActivity boss = open(MainTabActivity.class, logIn(start(), "13800000001", "boss123"));
        payWith(next(received(boss, "张人才"), R.id.lauyoutLookContact, PayResumeServiceActivity.class), "boss123");

        // the talent: 我 counts 推荐记录 1, which lists 王伯乐's recommendation to 星火科技's Java工程师
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(logOut(boss), "13800000002", "talent123"));
        TalentRemRecordActivity records = meRow(talent, R.id.llRecommend);
        assertEquals("1", text(talent, R.id.tvRecommendNum));
        View row = listed(records, R.id.lvAction, R.id.tvHR, "王伯乐");
        assertEquals("星火科技 Java工程师", text(row, R.id.tvBoss) + " " + text(row, R.id.tvPosition));
        // his 谁对我感兴趣 still shows 星火科技, which downloaded his resume
        listed(meRow(talent, R.id.boxWhoInterested), R.id.lvAction, R.id.tvName, "星火科技");
    }

    @Test
    public void theHrTheTalentEntrustedShowsEntrustedWhenHeOpensTheBosssHrsAgain() throws Exception {
        seed.getJSONArray("users").getJSONObject(0).put("RoleType", 1);
        seed.put("boles", JSON.parseArray("[{\"EntUserNo\": \"102\", \"BoleUserNo\": \"101\", \"Property\": 1, \"WarrantStatus\": 1, \"_owner\": \"101\"}]"));
        ApiStandIn.seed(seed.toJSONString());

        // the talent's 发现 → Java工程师 → 找人内推 lists the boss's HR 王伯乐; he taps 委托
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        listed(talent, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        TalentJobDetailsActivity job = open(TalentJobDetailsActivity.class, shadowOf(talent).getNextStartedActivity());
        TalentBossJointHRActivity hrs = next(job, R.id.tvNext, TalentBossJointHRActivity.class);
        assertEquals(hrs.getString(R.string.entrust), text(listed(hrs, R.id.lvAction, R.id.tvName, "王伯乐"), R.id.tvResult));
        listed(hrs, R.id.lvAction, R.id.tvName, "王伯乐").findViewById(R.id.llEntrust).performClick();
        ApiStandIn.await();
        assertEquals(hrs.getString(R.string.talent_joint_hr), toast());

        // 找人内推 again: the list opened afresh shows 王伯乐 已委托
        hrs = next(job, R.id.tvNext, TalentBossJointHRActivity.class);
        assertEquals(hrs.getString(R.string.entrusted), text(listed(hrs, R.id.lvAction, R.id.tvName, "王伯乐"), R.id.tvResult));
    }

    @Test
    public void theHrsResumeInvitationShowsTheInvitedResumesAreaYearsAndEducation() throws Exception {
        seed.getJSONArray("users").getJSONObject(0).put("RoleType", 1);
        JSONObject resume = seed.getJSONArray("resumes").getJSONObject(0);
        resume.put("Area", "1100");
        resume.put("Education", "4");
        resume.put("StartWorkTime", LocalDate.now().minusYears(8).minusMonths(6).toString());
        ApiStandIn.seed(seed.toJSONString());

        // the HR opens 张人才's resume from 发现 → 人才 and invites him (邀请推荐)
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        HRResumeDetailsActivity details = open(HRResumeDetailsActivity.class, foundRow(hr, "张人才"));
        details.findViewById(R.id.lauyoutApply).performClick();
        ApiStandIn.await();
        assertEquals("邀请成功，待人才反馈。", toast());

        // his 我 → 我的记录 → 简历邀请 row of 张人才 shows the resume's area, years of work and education
        HRMeRecordActivity records = meRow(hr, R.id.boxRecord);
        records.findViewById(R.id.tvMyTabRight).performClick();
        ApiStandIn.await();
        assertEquals("上海市 | 8年 | 硕士", text(row(records, 1, R.id.tvName, "张人才"), R.id.tvUserInfo));
    }

    @Test
    public void theHrsResumeInvitationLoadsItsNextPageOnAPullUp() throws Exception {
        JSONArray invited = new JSONArray();
        for (int i = 0; i < 23; i++) {
            invited.add(JSON.parseObject("{\"PerUserNo\": \"103\", \"BoleUserNo\": \"101\", \"PersonalNo\": \"r1\", \"Property\": 0, \"PropertyText\": \"邀请推荐\", \"_owner\": \"101\"}"));
        }
        seed.put("entrusts", invited);
        ApiStandIn.seed(seed.toJSONString());

        // the HR's 我 → 我的记录 → 简历邀请 shows the first 20, a pull-up past its end the other 3
        HRMeRecordActivity records = meRow(open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123")), R.id.boxRecord);
        records.findViewById(R.id.tvMyTabRight).performClick();
        ApiStandIn.await();
        ListView invitations = BossJobsTest.list(records, 1);
        assertEquals(20, invitations.getAdapter().getCount());
        HunterJobsTest.pullUp(invitations);
        assertEquals(23, invitations.getAdapter().getCount());
    }
}
