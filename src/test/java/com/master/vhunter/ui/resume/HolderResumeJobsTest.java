package com.master.vhunter.ui.resume;

import static com.master.vhunter.ui.account.LoginActivityTest.defaultSeed;
import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.logOut;
import static com.master.vhunter.ui.account.LoginActivityTest.meRow;
import static com.master.vhunter.ui.account.LoginActivityTest.read;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.page;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.account.LoginActivityTest;
import com.master.vhunter.ui.job.NewJobInfoActivity;
import com.master.vhunter.ui.job.NewJobListActivity;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.sns.TabAddActivity;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.view.CommInputBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * A resume that the HR adds (添加简历: Act313, also to recommend it), edits (Act312) or publishes
 * (公开: Act326, withdrawn by Act327) is his own, which his lists and its details show back.
 */
@RunWith(RobolectricTestRunner.class)
public class HolderResumeJobsTest {

    @Test
    public void anHrAddsAResumeFromThePlusMenuAndHisPoolListsItAfterHeLogsInAgain() throws Exception {
        LoginActivityTest.seed();
        HRMainTabActivity hr = open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
        TabAddActivity menu = next(hr, R.id.tvAdd, TabAddActivity.class);
        ResumeAndOrEditActivity add = next(menu, R.id.itResume, ResumeAndOrEditActivity.class);
        addSunQi(add);
        assertEquals(add.getString(R.string.addSuccess), toast());

        // after he logs in again, his 我 → 人才库 lists it; its details show its name and phone
        hr = open(HRMainTabActivity.class, logIn(logOut(hr), "13800000000", "bole123"));
        HRResumeListManagerActivity pool = meRow(hr, R.id.llQuit);
        listed(pool, R.id.lvContent, R.id.tvName, "孙七").findViewById(R.id.llView).performClick();
        HRResumeDetailsActivity details = open(HRResumeDetailsActivity.class, shadowOf(pool).getNextStartedActivity());
        assertEquals("孙七", text(details, R.id.tvName));
        assertEquals("13912345678", text(details, R.id.tvResumePhone));
    }

    @Test
    public void anHrAddsATalentFromAPositionAndRecommendsHimToItsBoss() throws Exception {
        HRMainTabActivity hr = hrWithHisResume();
        // the web page's 职位列表 → Java工程师 → 推荐 → 添加人才: the resume he adds, he rates and recommends
        NewJobInfoActivity job = recommend(0);
        ResumeAndOrEditActivity add = open(ResumeAndOrEditActivity.class, shadowOf(job).getNextStartedActivity());
        addSunQi(add);
        RecommendPostaCommentActivity rate = open(RecommendPostaCommentActivity.class, shadowOf(add).getNextStartedActivity());
        for (int id : new int[] {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5}) {
            ((RatingBar) rate.findViewById(id)).setRating(4);
        }
        ((TextView) rate.findViewById(R.id.et_remark)).setText("九年架构经验，推荐");
        rate.findViewById(R.id.btnAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        ApiStandIn.await();
        assertEquals(RecommendSucceedActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        // the boss's 我 → 收到的简历 lists 孙七
        MainTabActivity boss = open(MainTabActivity.class, logIn(logOut(hr), "13800000001", "boss123"));
        listed(meRow(boss, R.id.llResumeGet), R.id.lvContent, R.id.tvName, "孙七");
    }

    @Test
    public void anHrEditsAResumeOfHisFromItsDetails() throws Exception {
        hrWithHisResume();
        ResumeAndOrEditActivity edit = next(details("赵工程"), R.id.iBtnEdit, ResumeAndOrEditActivity.class);
        assertEquals("13900000020", ((CommInputBox) edit.findViewById(R.id.etMobile)).getEditText().getText().toString());
        submit(edit, new int[] {R.id.etName, R.id.etCurrentposition, R.id.etCurrentEnterprise, R.id.etWorkTime}, "赵一工", "架构师", "乙公司", "7");
        assertEquals(edit.getString(R.string.updateSuccess), toast());
        // opened again, under its new name, its details show what he gave
        ResumeDetailsMyFragmentActivity details = details("赵一工");
        assertEquals("架构师", text(details, R.id.tvLastPosition));
        assertEquals("乙公司", text(details, R.id.tvLastCompanyName));
    }

    @Test
    public void anHrSavesAResumeOfHisUnchangedWithTheYearsOfWorkItShows() throws Exception {
        // 孙七 of his pool started work eight and a half years ago, a date as the seed holds it
        hrWithHisResume("{\"PersonalNo\": \"r3\", \"Name\": \"孙七\", \"Sex\": 1, \"Birthday\": \"1990-06-01\", \"MPhone\": \"13912345678\","
                + " \"Education\": \"3\", \"Area\": \"1100\", \"CurPosition\": \"架构师\", \"CurCompanyName\": \"戊公司\", \"_owner\": \"101\","
                + " \"StartWorkTime\": \"" + LocalDate.now().minusYears(8).minusMonths(6) + "\"}");
        ResumeAndOrEditActivity edit = next(details("孙七"), R.id.iBtnEdit, ResumeAndOrEditActivity.class);
        assertEquals("8", ((CommInputBox) edit.findViewById(R.id.etWorkTime)).getEditText().getText().toString());
        submit(edit, new int[0]);
        assertEquals(edit.getString(R.string.updateSuccess), toast());
        // opened again, as the editor sent it (its years counted back), it still shows 8
        edit = next(details("孙七"), R.id.iBtnEdit, ResumeAndOrEditActivity.class);
        assertEquals("8", ((CommInputBox) edit.findViewById(R.id.etWorkTime)).getEditText().getText().toString());
    }

    @Test
    public void anHrPublishesAResumeOfHisFromItsDetailsAndWithdrawsIt() throws Exception {
        HRMainTabActivity hr = hrWithHisResume();
        PublishResumeActivity publish = next(details("赵工程"), R.id.btnPublish, PublishResumeActivity.class);
        // 计算机软件 and Java工程师 from the served trades and posts, 上海, 50元
        publish.findViewById(R.id.tvTrade).performClick();
        ListView trades = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        int at = trades.getHeaderViewsCount() + 1;
        trades.performItemClick(trades.getAdapter().getView(at, null, trades), at, 0);
        publish.findViewById(R.id.tvPost).performClick();
        ExpandableListView posts = (ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.eLvTypeList);
        posts.expandGroup(0);
        posts.performItemClick(null, posts.getHeaderViewsCount() + 1, 0);
        assertEquals("计算机软件", ((CommInputBox) publish.findViewById(R.id.tvTrade)).getTextViewCenter().getText().toString());
        assertEquals("Java工程师", ((CommInputBox) publish.findViewById(R.id.tvPost)).getTextViewCenter().getText().toString());
        LocationCityMoreActivity areas = next(publish, R.id.tvCity, LocationCityMoreActivity.class);
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        areas.findViewById(R.id.btnTitleRight).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent,
                shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        ((CommInputBox) publish.findViewById(R.id.tvCost)).getEditText().setText("50");
        publish.findViewById(R.id.btnPublish).performClick();
        ApiStandIn.await();
        assertEquals(publish.getString(R.string.share_ok_add), toast());

        // after he logs in again, its details show it published, with its fee
        hr = open(HRMainTabActivity.class, logIn(logOut(hr), "13800000000", "bole123"));
        ResumeDetailsMyFragmentActivity details = details("赵工程");
        assertEquals(details.getString(R.string.service_ok_publicing), text(details, R.id.btnPublish));
        assertTrue(details.findViewById(R.id.layoutServiceFee).isShown());
        assertEquals("50.0元", text(details, R.id.tvServiceFee));
        // withdrawn (已公开 → 确定), opened again it offers 公开
        details.findViewById(R.id.btnPublish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        details = details("赵工程");
        assertEquals(details.getString(R.string.service_ok_public), text(details, R.id.btnPublish));
        assertFalse(details.findViewById(R.id.layoutServiceFee).isShown());
    }

    @Test
    public void anHrsResumeDetailsShowTheResumeWithdrawnWhenTheWithdrawalSucceeds() throws Exception {
        hrWithHisResume();
        ResumeDetailsMyFragmentActivity details = details("赵工程");
        // the server's answer to a withdrawal (Act327) sent from the screen itself
        details.onSuccess(null, new com.base.library.bean.CommResBeanBoolean());
        assertEquals(details.getString(R.string.service_ok_public), text(details, R.id.btnPublish));
        assertFalse(details.findViewById(R.id.layoutServiceFee).isShown());
    }

    /**
     * Fills the resume editor as he adds 孙七 (架构师 at 戊公司, 9 years, 35, 硕士 of the served
     * educations, 上海 of the hot cities, 13912345678) and submits it without a remark.
     */
    private static void addSunQi(ResumeAndOrEditActivity add) {
        add.findViewById(R.id.tvEducation).performClick();
        ListView educations = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvTypeList);
        int at = educations.getHeaderViewsCount() + 3;
        educations.performItemClick(educations.getAdapter().getView(at, null, educations), at, 0);
        LocationCityMoreActivity areas = next(add, R.id.tvCity, LocationCityMoreActivity.class);
        GridView hot = (GridView) areas.findViewById(R.id.gv_hot);
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        submit(add, new int[] {R.id.etName, R.id.etCurrentposition, R.id.etCurrentEnterprise, R.id.etWorkTime, R.id.tvAge, R.id.etMobile},
                "孙七", "架构师", "戊公司", "9", "35", "13912345678");
    }

    /** Types the values into the editor's boxes and submits it without a remark: he goes on at its prompt. */
    private static void submit(ResumeAndOrEditActivity form, int[] boxes, String... values) {
        for (int i = 0; i < boxes.length; i++) {
            ((CommInputBox) form.findViewById(boxes[i])).getEditText().setText(values[i]);
        }
        form.findViewById(R.id.btnAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        ApiStandIn.await();
    }

    /**
     * The HR's main tabs, logged in from the launcher on the default seed, where he holds a resume
     * in his pool (赵工程, and the resumes given as JSON) and is the boss's bole: the boss's Java工程师 offers him 推荐.
     */
    private static HRMainTabActivity hrWithHisResume(String... more) throws Exception {
        JSONObject seed = defaultSeed();
        seed.getJSONArray("resumes").addAll(JSON.parseObject(read("src/test/resources/seed/pool.json")).getJSONArray("resumes"));
        for (String resume : more) {
            seed.getJSONArray("resumes").add(JSON.parseObject(resume));
        }
        seed.getJSONArray("positions").getJSONObject(0).put("ProperStatus", 1);
        ApiStandIn.seed(seed.toJSONString());
        return open(HRMainTabActivity.class, logIn(start(), "13800000000", "bole123"));
    }

    /**
     * The web page's 职位列表 → Java工程师 → 推荐, and the way he picks there (0 添加人才, 1 我的人才库);
     * returns the position's screen, which starts that way's screen.
     */
    private static NewJobInfoActivity recommend(int way) throws Exception {
        WebViewActivity web = open(WebViewActivity.class, "loadUrl", "http://app2.service.example/p/102");
        page(web).onClickJobList("102");
        NewJobListActivity jobs = open(NewJobListActivity.class, shadowOf(web).getNextStartedActivity());
        listed(jobs, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        NewJobInfoActivity job = open(NewJobInfoActivity.class, shadowOf(jobs).getNextStartedActivity());
        assertTrue(job.findViewById(R.id.tvNext).isShown());
        job.findViewById(R.id.tvNext).performClick();
        ListView ways = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction);
        ways.performItemClick(ways.getAdapter().getView(way, null, ways), way, way);
        return job;
    }

    /** The details of his resume NAME, as he reaches them: 推荐 → 我的人才库 → its row. */
    private static ResumeDetailsMyFragmentActivity details(String name) throws Exception {
        NewJobInfoActivity job = recommend(1);
        Activity pool = open(RecResumeFragmentActivity.class, shadowOf(job).getNextStartedActivity());
        listed(pool, R.id.lvContent, R.id.tvName, name).findViewById(R.id.llView).performClick();
        return open(ResumeDetailsMyFragmentActivity.class, shadowOf(pool).getNextStartedActivity());
    }
}
