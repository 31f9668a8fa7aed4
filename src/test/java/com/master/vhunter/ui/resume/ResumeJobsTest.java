/*
 * Drives the resume screens of bosses, HRs and talents under Robolectric against ApiStandIn, which
 * each test first seeds and signs into, either from seed/resume.json or from inline JSON. Each
 * test opens a screen, taps its views, calls ApiStandIn.await() after any tap that sends a
 * request, and then checks toasts, lists, started intents or the rows ApiStandIn stored. The
 * private helpers seed a boss with one recommended resume, build the boss's details of it, load
 * the reason and label dictionary into the app, and read list rows through PullToRefreshListView
 * wrappers.
 */
package com.master.vhunter.ui.resume;

import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.text;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.found.FoundJobsTest;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.view.CommInputBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The resume jobs against the API stand-in (seed/resume.json). */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest {

    /**
     * Seeding always comes before signing in, so the given user id and token exist in the data
     * that the screens then load; most tests begin with one of these pairs of calls.
     */
    private static void logIn(String id, String token) {
        ApiStandIn.seed("seed/resume.json");
        ApiStandIn.signIn(id, token);
    }

    /**
     * The lists sit inside PullToRefreshListView, so this unwraps the inner ListView; its adapter
     * counts any header views, which is why callers offset row positions by getHeaderViewsCount().
     */
    private static ListView list(android.app.Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theBossBrowsesHisReceivedResumes() {
        logIn("u1", "t1");
        BossReceiveResumeActivity received = open(BossReceiveResumeActivity.class, "x", null);
        ListView rows = list(received, R.id.lvContent);
        assertEquals(1, rows.getAdapter().getCount());
        // Position getHeaderViewsCount() is the first data row, so the started intent carries that
        // row's recommendId, which the seed sets to rc1.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        assertEquals("rc1", shadowOf(received).getNextStartedActivity().getStringExtra("recommendId"));
        // he opens the job filter, which loads his jobs, and closes it: the row still opens
        received.findViewById(R.id.llRecommendJob).performClick();
        ApiStandIn.await();
        ShadowDialog.getLatestDialog().dismiss();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        assertEquals("rc1", shadowOf(received).getNextStartedActivity().getStringExtra("recommendId"));
    }

    @Test
    public void theBossesResumeListHearsNoMorePaymentsOnceHeClosesIt() {
        logIn("u1", "t1");
        // setup() runs the activity through create, start and resume, so it registers for the
        // pay_all_success broadcast; finish plus pause, stop and destroy tears it down, and after
        // that the application must list no receivers for that action.
        ActivityController<BossResumeListActivity> resumes = Robolectric.buildActivity(BossResumeListActivity.class).setup();
        ApiStandIn.await();
        resumes.get().finish();
        resumes.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("pay_all_success")).isEmpty());
    }

    @Test
    public void theBossViewsAResumeAsHisFavouritesOpenIt() {
        logIn("u1", "t1");
        BossResumeDetailsActivity details = open(BossResumeDetailsActivity.class, "ResumeID", "r1");
        assertEquals("李雷", text(details, R.id.tvName));
    }

    /** The names in the HR's pool list, as its rows show them. */
    private static String names(HRResumeListManagerActivity pool) {
        // The loop starts at the header count so that only data rows are read; each row's tvName
        // is appended with a trailing space, and trim drops the last one, giving for example "李雷
        // 韩梅梅" for two rows.
        ListView rows = list(pool, R.id.lvContent);
        StringBuilder names = new StringBuilder();
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            names.append(text(rows.getAdapter().getView(i, null, rows), R.id.tvName)).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void theHrAddsACandidateToHisTalentPool() {
        logIn("h1", "t2");
        HRMainTabActivity main = Robolectric.buildActivity(HRMainTabActivity.class).setup().get();
        ApiStandIn.await();
        // The HR's first tab is found by its tag "tab0", and its pool entry starts
        // HRResumeListManagerActivity, which is then taken from the next started intent.
        main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.layoutResumePoolMangaer).performClick();
        HRResumeListManagerActivity pool = open(HRResumeListManagerActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("李雷", names(pool));
        HRResumeAndOrEditActivity add = next(pool, R.id.btnTitleRight, HRResumeAndOrEditActivity.class);
        // Submitting with an empty name only raises the nameNull toast; no request goes out, so no
        // await is needed before the toast is read.
        add.findViewById(R.id.btnAdd).performClick();
        assertEquals(add.getString(R.string.nameNull), toast());
        ((CommInputBox) add.findViewById(R.id.etName)).getEditText().setText("韩梅梅");
        ((CommInputBox) add.findViewById(R.id.etMobile)).getEditText().setText("13900000002");
        // The pickers for status, education and start of work are bypassed by setting each
        // CommInputBox's center text and tag directly; the tag is the code or date the editor
        // submits, for example "1" for the text 在职 and "4" for 本科.
        CommInputBox state = (CommInputBox) add.findViewById(R.id.tvState);
        state.getTextViewCenter().setText("在职");
        state.getTextViewCenter().setTag("1");
        CommInputBox edu = (CommInputBox) add.findViewById(R.id.tvEducation);
        edu.getTextViewCenter().setText("本科");
        edu.getTextViewCenter().setTag("4");
        ((CommInputBox) add.findViewById(R.id.tvWorkExpe)).getTextViewCenter().setTag("2015-07-01");
        add.findViewById(R.id.btnAdd).performClick();
        ApiStandIn.await();
        assertEquals("13900000002", row("resumes", "name", "韩梅梅").get("MPhone"));
        // 6 of the 15 fields counted: name, mobile, sex, status, education, start of work
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_DlogMsg).contains("简历完善度：40"));
        assertEquals("李雷 韩梅梅", names(pool));
        // its row shows the served texts of the status and education codes saved
        ListView rows = list(pool, R.id.lvContent);
        // Index getHeaderViewsCount() + 1 is the second data row, the resume just added after 李雷.
        android.view.View added = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals("在职", text(added, R.id.tvWorkStatusText));
        assertTrue(text(added, R.id.tvUserInfo).contains("本科"));
        // Closing the completeness dialog and submitting again under a new name still leaves two
        // rows, the second renamed, so the second press updates the resume it just added rather
        // than adding a third.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ((CommInputBox) add.findViewById(R.id.etName)).getEditText().setText("韩小梅");
        add.findViewById(R.id.btnAdd).performClick();
        ApiStandIn.await();
        assertEquals("李雷 韩小梅", names(pool));
    }

    @Test
    public void theHrViewsACandidateResumeFromHisPool() {
        logIn("h1", "t2");
        HRResumeDetailsActivity details = open(HRResumeDetailsActivity.class, "ResumeID", "r1");
        assertEquals("李雷", text(details, R.id.tvName));
        // The editor is opened from the details and saved without changes, so the stored
        // WorkStatus must stay at the seed's "2".
        next(details, R.id.lauyoutEdit, HRResumeAndOrEditActivity.class).findViewById(R.id.btnAdd).performClick();
        ApiStandIn.await();
        assertEquals("2", row("resumes", "PersonalNo", "r1").get("WorkStatus"));
    }

    @Test
    public void theHrIsAskedForTheStartOfWorkOfAResumeWithoutOne() {
        // This resume has no StartWorkTime, so the editor refuses to save it and shows the
        // workTimeNull2 toast without sending anything.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"h1\", \"Token\": \"t2\", \"ShopType\": 0}],"
                + " \"resumes\": [{\"PersonalNo\": \"r1\", \"Name\": \"李雷\", \"MPhone\": \"13900000001\", \"_owner\": \"h1\","
                + " \"WorkStatus\": \"2\", \"WorkStatusText\": \"离职\", \"Education\": \"4\", \"EducationText\": \"本科\"}]}");
        ApiStandIn.signIn("h1", "t2");
        HRResumeDetailsActivity details = open(HRResumeDetailsActivity.class, "ResumeID", "r1");
        HRResumeAndOrEditActivity edit = next(details, R.id.lauyoutEdit, HRResumeAndOrEditActivity.class);
        edit.findViewById(R.id.btnAdd).performClick();
        assertEquals(edit.getString(R.string.workTimeNull2), toast());
    }

    @Test
    public void theHrRecommendsACandidateToAPositionAtAPriceInRange() {
        logIn("h1", "t2");
        // The letter screen needs both the resume and the position, passed as ResumeID and
        // positionID extras, and it loads the resume's name before anything is typed.
        Intent recommend = new Intent().putExtra("ResumeID", "r1").putExtra("positionID", "p1");
        HRRecommendLetterActivity letter = Robolectric.buildActivity(HRRecommendLetterActivity.class, recommend).setup().get();
        ApiStandIn.await();
        assertEquals("李雷", text(letter, R.id.tvName));
        ((CommInputBox) letter.findViewById(R.id.cbMoney)).getEditText().setText("10");
        ((TextView) letter.findViewById(R.id.etLetter)).setText("五年Java经验，推荐");
        letter.findViewById(R.id.btnRecommend).performClick();
        // A price of 10 is rejected with the reward_exp_down_money_text toast and nothing is sent;
        // 50 is accepted, and the stored evaluation row for position p1 then points at resume r1.
        assertEquals(letter.getString(R.string.reward_exp_down_money_text), toast());
        ((CommInputBox) letter.findViewById(R.id.cbMoney)).getEditText().setText("50");
        letter.findViewById(R.id.btnRecommend).performClick();
        ApiStandIn.await();
        assertEquals("r1", row("evaluations", "positionno", "p1").get("personalno"));
    }

    @Test
    public void theHrTracksHisRecommendationsEntrustsAndInvitations() {
        logIn("h1", "t2");
        assertEquals(1, list(open(HRResumeListOrderActivity.class, "x", null), R.id.lvContent).getAdapter().getCount());
        ListView entrusts = (ListView) open(HRMsgEntrustResumeActivity.class, "x", null).findViewById(R.id.list);
        // The header count is subtracted here because this list is a plain ListView found by
        // R.id.list, so its adapter count includes header views.
        assertEquals(1, entrusts.getAdapter().getCount() - entrusts.getHeaderViewsCount());
        assertEquals(1, list(open(HRMyInvitationActivity.class, "x", null), R.id.lvContent).getAdapter().getCount());
    }

    @Test
    public void aResumeIsAddedOnceTheCandidateIsOfAge() {
        logIn("u1", "t1");
        ResumeAndOrEditActivity add = open(ResumeAndOrEditActivity.class, "x", null);
        int[] boxes = {R.id.etName, R.id.etCurrentposition, R.id.etCurrentEnterprise, R.id.etWorkTime, R.id.tvAge, R.id.etMobile};
        String[] values = {"王小明", "测试主管", "星火科技", "3", "16", "13900000003"};
        // The editor's text boxes are filled in the order of boxes, and each id takes the value at
        // the same index.
        for (int i = 0; i < boxes.length; i++) {
            ((CommInputBox) add.findViewById(boxes[i])).getEditText().setText(values[i]);
        }
        // Education and city are set by text and tag alone, without their pickers; the tag "1" is
        // the value the editor sends for each.
        for (int id : new int[] {R.id.tvEducation, R.id.tvCity}) {
            ((CommInputBox) add.findViewById(id)).getTextViewCenter().setText("本科/北京");
            ((CommInputBox) add.findViewById(id)).getTextViewCenter().setTag("1");
        }
        ((TextView) add.findViewById(R.id.etResumeInfo)).setText(new String(new char[50]).replace('\0', '好'));
        add.findViewById(R.id.btnAdd).performClick();
        // With the age box at 16 the editor refuses with the ageNonage toast; at 28 it saves, and
        // the new row is found by name.
        assertEquals(add.getString(R.string.ageNonage), toast());
        ((CommInputBox) add.findViewById(R.id.tvAge)).getEditText().setText("28");
        add.findViewById(R.id.btnAdd).performClick();
        ApiStandIn.await();
        assertEquals(add.getString(R.string.addSuccess), toast());
        assertEquals("13900000003", row("resumes", "name", "王小明").get("MPhone"));
    }

    @Test
    public void aResumeIsPublishedToTheMarketForAFeeInRange() {
        logIn("h1", "t2");
        ResumeList_Result_Resumes resume = new ResumeList_Result_Resumes();
        resume.PersonalNo = "r1";
        resume.Name = "李雷";
        PublishResumeActivity publish = Robolectric.buildActivity(PublishResumeActivity.class,
                new Intent().putExtra("RESULTBEAN", resume)).setup().get();
        assertEquals("李雷", text(publish, R.id.tvName));
        for (int id : new int[] {R.id.tvTrade, R.id.tvPost, R.id.tvCity}) {
            ((CommInputBox) publish.findViewById(id)).getTextViewCenter().setText("互联网/Java/北京");
            ((CommInputBox) publish.findViewById(id)).getTextViewCenter().setTag("1");
        }
        ((CommInputBox) publish.findViewById(R.id.tvCost)).getEditText().setText("600");
        // A fee of 600 lies outside the 1–500 range that the toast names, so the press is refused
        // and nothing is sent; the second press with 50 goes out.
        publish.findViewById(R.id.btnPublish).performClick();
        assertEquals("请输入服务费用1-500元之间。", toast());
        ((CommInputBox) publish.findViewById(R.id.tvCost)).getEditText().setText("50");
        publish.findViewById(R.id.btnPublish).performClick();
        ApiStandIn.await();
        // String.valueOf turns the stored fee into text, whether the row holds it as a number or
        // as a string.
        assertEquals("500", String.valueOf(row("resumes", "PersonalNo", "r1").get("ServiceFee")));
    }

    @Test
    public void theBossListsTheResumesOneHrRecommends() {
        logIn("u1", "t1");
        BossWhoResumeListActivity resumes = open(BossWhoResumeListActivity.class, "userId", "h1");
        assertEquals(1, list(resumes, R.id.lvContent).getAdapter().getCount());
    }

    @Test
    public void thePositionsMatchingResumesAreListed() {
        logIn("u1", "t1");
        JobRecommendResumeFragmentActivity matching = open(JobRecommendResumeFragmentActivity.class, "positionID", "p1");
        assertEquals(1, list(matching, R.id.lvContent).getAdapter().getCount());
    }

    @Test
    public void theHrManagesHisResumesAndSortsTheOnesHeRecommended() {
        logIn("h1", "t2");
        RecResumeFragmentActivity manager = open(RecResumeFragmentActivity.class, "x", null);
        assertEquals(1, list(manager, R.id.lvContent).getAdapter().getCount());
        RecommendSucceedActivity done = open(RecommendSucceedActivity.class, "name", "李雷");
        ResumeAllFragmentActivity mine = next(done, R.id.rl_my, ResumeAllFragmentActivity.class);
        assertEquals(1, list(mine, R.id.lvContent).getAdapter().getCount());
        // Tapping the time sort reloads the list, and after the await the list fragment's sortType
        // holds 1.
        mine.findViewById(R.id.llTime).performClick();
        ApiStandIn.await();
        assertEquals(1, ((ResumeAllFragmentActivity.ResumeListFragment) mine.getSupportFragmentManager()
                .findFragmentById(R.id.content)).sortType);
    }

    @Test
    public void aRowOfTheResumesTheHrRecommendedOpensThatRecommendation() {
        logIn("h1", "t2");
        ResumeAllFragmentActivity mine = next(open(RecommendSucceedActivity.class, "name", "李雷"), R.id.rl_my, ResumeAllFragmentActivity.class);
        ListView rows = list(mine, R.id.lvContent);
        // The click goes to the first data row's llView, and its started intent names
        // ResumeDetailsFriendActivity with that row's recommendId.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.llView).performClick();
        Intent details = shadowOf(mine).getNextStartedActivity();
        assertEquals(ResumeDetailsFriendActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("rc1", details.getStringExtra("recommendId"));
    }

    @Test
    public void theHrClosesTheSearchOfHisSecondResumeAndBothStayListed() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"h1\", \"Token\": \"t2\"}], \"resumes\": ["
                + "{\"PersonalNo\": \"r1\", \"Name\": \"李雷\", \"IsOpen\": 1, \"_owner\": \"h1\"},"
                + " {\"PersonalNo\": \"r2\", \"Name\": \"韩梅梅\", \"IsOpen\": 1, \"_owner\": \"h1\"}]}");
        ApiStandIn.signIn("h1", "t2");
        // The pool is opened with the resume_list_state extra set to 4, as the intent itself
        // carries it.
        RecResumeFragmentActivity pool = open(RecResumeFragmentActivity.class, new Intent().putExtra("resume_list_state", 4));
        ListView rows = list(pool, R.id.lvContent);
        // The recommend button of the second row (header count + 1) opens a dialog whose submit
        // sends a request; after the await the first row must still read 李雷.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).findViewById(R.id.btnResumeRecommend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals("李雷", text(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), R.id.tvName));
    }

    @Test
    public void theHrRatesTheMatchAndRecommendsTheResumeToThePosition() {
        logIn("h1", "t2");
        ResumeList_Result_Resumes resume = new ResumeList_Result_Resumes();
        resume.PersonalNo = "r1";
        resume.Name = "李雷";
        RecommendPostaCommentActivity rate = Robolectric.buildActivity(RecommendPostaCommentActivity.class,
                new Intent().putExtra("RESULTBEAN", resume).putExtra("positionID", "p1")).setup().get();
        // Without ratings the press raises the resume_evaluate_info4_no_null toast; the five bars
        // are then each set to 4 and a remark is typed, and the dialog's right button confirms the
        // recommendation.
        rate.findViewById(R.id.btnAdd).performClick();
        assertEquals(rate.getString(R.string.resume_evaluate_info4_no_null), toast());
        for (int id : new int[] {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5}) {
            ((android.widget.RatingBar) rate.findViewById(id)).setRating(4);
        }
        ((TextView) rate.findViewById(R.id.et_remark)).setText("沟通顺畅");
        rate.findViewById(R.id.btnAdd).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        ApiStandIn.await();
        assertEquals("沟通顺畅", row("evaluations", "positionno", "p1").get("remark"));
        assertEquals(RecommendSucceedActivity.class.getName(), shadowOf(rate).getNextStartedActivity().getComponent().getClassName());
        // A new evaluation screen for the same resume loads the stored evaluations, and its first
        // row shows the remark just sent.
        RecommendEvaluateActivity evaluations = Robolectric.buildActivity(RecommendEvaluateActivity.class,
                new Intent().putExtra("RESULTBEAN", resume)).setup().get();
        ApiStandIn.await();
        ListView list = (ListView) evaluations.findViewById(R.id.nLvResumeEvaluate);
        assertEquals("沟通顺畅", text(list.getAdapter().getView(0, null, list), R.id.tvRemark));
    }

    @Test
    public void anHrAddingATalentForAPositionKeepsHisInputWhenTheScreenTurns() {
        logIn("h1", "t2");
        ActivityController<ResumeAndOrEditActivity> add = Robolectric.buildActivity(ResumeAndOrEditActivity.class,
                new Intent().putExtra("add_resume", 3).putExtra("positionID", "p1")).setup();
        int[] boxes = {R.id.etName, R.id.etCurrentposition, R.id.etCurrentEnterprise, R.id.etWorkTime, R.id.tvAge, R.id.etMobile};
        String[] values = {"韩梅梅", "测试主管", "星火科技", "3", "28", "13900000004"};
        for (int i = 0; i < boxes.length; i++) {
            ((CommInputBox) add.get().findViewById(boxes[i])).getEditText().setText(values[i]);
        }
        for (int id : new int[] {R.id.tvEducation, R.id.tvCity}) {
            ((CommInputBox) add.get().findViewById(id)).getTextViewCenter().setText("本科/北京");
            ((CommInputBox) add.get().findViewById(id)).getTextViewCenter().setTag("1");
        }
        ((TextView) add.get().findViewById(R.id.etResumeInfo)).setText(new String(new char[50]).replace('\0', '好'));
        // Choosing woman and then calling recreate() rebuilds the activity, so the name box must
        // be restored from saved state; the submitted sex, read as text, is "2".
        add.get().findViewById(R.id.layoutWoman).performClick();
        add.recreate();
        assertEquals("韩梅梅", ((CommInputBox) add.get().findViewById(R.id.etName)).getEditText().getText().toString());
        add.get().findViewById(R.id.btnAdd).performClick();
        ApiStandIn.await();
        assertEquals("2", String.valueOf(row("resumes", "name", "韩梅梅").get("sex")));
    }

    @Test
    public void offlineTheResumeScreensTakeTapsBeforeAResumeLoads() {
        logIn("p1", "t3");
        FoundJobsTest.offline();
        // Offline, these taps happen before any resume has loaded, and the test passes as long as
        // neither tap throws.
        open(TalentMyResumeActivity.class, "x", null).findViewById(R.id.btnRefresh).performClick();
        open(ResumeDetailsMyFragmentActivity.class, "ResumeID", "r1").findViewById(R.id.btnPublish).performClick();
    }

    @Test
    public void theTalentViewsAndEditsHisOwnResume() {
        logIn("p1", "t3");
        TalentMyResumeActivity mine = open(TalentMyResumeActivity.class, "x", null);
        assertEquals("王芳", ((CommInputBox) mine.findViewById(R.id.boxName)).getRightGrayNull().getText().toString());
        TalentMyInfoActivity edit = next(mine, R.id.tvBaseEdit, TalentMyInfoActivity.class);
        ((CommInputBox) edit.findViewById(R.id.etName)).getEditText().setText("王芳芳");
        edit.findViewById(R.id.btnSave).performClick();
        ApiStandIn.await();
        assertEquals("王芳芳", row("resumes", "PersonalNo", "r4").get("Name"));
        // Saving only a new name keeps the stored StartWorkTime as it was.
        assertEquals("2015-07-01", row("resumes", "PersonalNo", "r4").get("StartWorkTime"));
        // an education, with the year he entered it
        HRResumeAddEduActivity school = next(mine, R.id.layoutAddEdu, HRResumeAddEduActivity.class);
        ((CommInputBox) school.findViewById(R.id.tvSchool)).getEditText().setText("复旦大学");
        ((CommInputBox) school.findViewById(R.id.tvEnterTime)).getTextViewCenter().setTag("2008-01-01");
        school.findViewById(R.id.btnSaveFinish).performClick();
        ApiStandIn.await();
        // The stored resume's EducationExperiences list holds maps, and its first entry's
        // StartTime is the tag set on the enter-time box.
        assertEquals("2008-01-01", ((java.util.List<java.util.Map<String, Object>>) row("resumes", "PersonalNo", "r4")
                .get("EducationExperiences")).get(0).get("StartTime"));
        // a work saved while offline, then saved again online, is saved once
        HRResumeAddWorkedActivity work = next(mine, R.id.layoutAddWorked, HRResumeAddWorkedActivity.class);
        ((CommInputBox) work.findViewById(R.id.tvCompanyName)).getEditText().setText("乙公司");
        ((CommInputBox) work.findViewById(R.id.tvPosition)).getEditText().setText("高级开发");
        // The active network info is taken before going offline so that it can be put back
        // afterwards; the save made offline and the one made online must together leave exactly
        // one WorkExperiences entry.
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) work.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        com.master.vhunter.ui.found.FoundJobsTest.offline();
        work.findViewById(R.id.btnSaveFinish).performClick();
        ApiStandIn.await();
        shadowOf(net).setActiveNetworkInfo(online);
        work.findViewById(R.id.btnSaveFinish).performClick();
        ApiStandIn.await();
        assertEquals(1, ((java.util.List<?>) row("resumes", "PersonalNo", "r4").get("WorkExperiences")).size());
    }

    /** A resume an HR recommended to the boss u1, as Act331 answers it, with its progress. */
    private static void recommendation() {
        // Boss u1 has a password for the payment step, and the recommendation rc1 from h1 starts
        // at Progress 0 with one progress entry; its TradeRule is a JSON string inside JSON, so
        // its quotes are escaped twice.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"password\": \"secret1\"}, {\"UserID\": \"h1\", \"Token\": \"t2\"}],"
                + " \"resumes\": [{\"PersonalNo\": \"r1\", \"Name\": \"李雷\"}], \"recommends\": [{\"RecommendID\": \"rc1\","
                + " \"Recruiter\": \"u1\", \"Referee\": \"h1\", \"Progress\": 0, \"ProgressText\": \"待查阅\", \"MatchList\": [{}],"
                + " \"ProgressList\": [{\"ProgressText\": \"待查阅\", \"Content\": \"伯乐张推荐了李雷\"}],"
                + " \"Position\": {\"PositionName\": \"Java工程师\"}, \"Personal\": {\"Name\": \"李雷\", \"MPhone\": \"13900000001\"},"
                + " \"Trade\": {\"TradeRule\": \"[{\\\"Feedback\\\": 11, \\\"Gold\\\": 500}]\", \"OddDeposit\": 500}}]}");
        ApiStandIn.signIn("u1", "t1");
    }

    /** The boss's view of a resume an HR recommended, on the details screen. */
    private static BossResumeDetailsActivity recommended() {
        recommendation();
        // Both extras are needed, the resume by ResumeID and the recommendation by recommendId, so
        // the screen shows its recommendation buttons; the await lets its loads finish before the
        // caller reads it.
        BossResumeDetailsActivity details = Robolectric.buildActivity(BossResumeDetailsActivity.class,
                new Intent().putExtra("ResumeID", "r1").putExtra("recommendId", "rc1")).setup().get();
        ApiStandIn.await();
        return details;
    }

    /** The reasons and labels as Act602 brings them to the app's dictionary. */
    private static void dictionary() {
        MutlipeValueBean_Result dict = new MutlipeValueBean_Result();
        dict.AccusationType = new ArrayList<>();
        dict.LabelReputationBole = new ArrayList<>();
        // Each key and value pair is placed in both lists, so the report reasons and the
        // evaluation labels share the keys "1" and "99" in that order.
        for (String[] kv : new String[][] {{"1", "虚假简历"}, {"99", "其他"}}) {
            BaseTextValueBean bean = new BaseTextValueBean();
            bean.Key = kv[0];
            bean.Value = kv[1];
            dict.AccusationType.add(bean);
            dict.LabelReputationBole.add(bean);
        }
        // The dictionary is set directly on the app object, which the evaluation and report
        // screens read their tags and reasons from.
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).mMutlipeValueBean = dict;
    }

    @Test
    public void theBossEvaluatesTheHrAndReportsTheRecommendation() {
        dictionary();
        BossResumeDetailsActivity details = recommended();
        BossHREvaluateActivity evaluate = next(details, R.id.lauyoutEvaluateToHr, BossHREvaluateActivity.class);
        // Without a chosen label, submitting raises a toast and stores no reputation; tapping the
        // second tag then stores its key "99" under rc1.
        evaluate.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals("请您选择评价标签", toast());
        assertTrue(ApiStandIn.stored("reputations").isEmpty());
        ((ViewGroup) evaluate.findViewById(R.id.fl_type)).getChildAt(1).performClick();
        evaluate.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals("感谢您的评价", toast());
        assertEquals("99", row("reputations", "reputationId", "rc1").get("labels"));
        ReportActivity report = next(details, R.id.btnTitleRight, ReportActivity.class);
        ((ListView) report.findViewById(R.id.nLvReportList)).performItemClick(null, 1, 1);
        report.findViewById(R.id.btnReport).performClick();
        assertEquals("举报内容不能为空", toast());
        ((TextView) report.findViewById(R.id.etReportInfo)).setText("联系不上");
        report.findViewById(R.id.btnReport).performClick();
        ApiStandIn.await();
        assertEquals("联系不上", row("accusations", "recommendId", "rc1").get("remark"));
    }

    @Test
    public void theBossTurnsDownARecommendedResumeAndPaysTheReward() {
        BossResumeDetailsActivity details = recommended();
        details.findViewById(R.id.lauyoutInappropriate).performClick();
        ApiStandIn.await();
        assertEquals("3", row("recommends", "RecommendID", "rc1").get("Progress"));
        // his 收到的简历 and the HR's 订单管理, of any state, list it still
        assertEquals(1, list(open(BossReceiveResumeActivity.class, "x", null), R.id.lvContent).getAdapter().getCount());
        // Signing in as h1 makes the order list load the HR's view; signing back in as u1 before
        // paying makes the payment go out as the boss.
        ApiStandIn.signIn("h1", "t2");
        assertEquals(1, list(open(HRResumeListOrderActivity.class, "x", null), R.id.lvContent).getAdapter().getCount());
        ApiStandIn.signIn("u1", "t1");
        ResumeConfirmPaymentActivity pay = next(details, R.id.lauyoutReward, ResumeConfirmPaymentActivity.class);
        pay.findViewById(R.id.btnPayNet).performClick();
        // An empty login password raises the ToastPWDNull toast; with secret1 the payment is sent
        // and stores a deposit whose feedbackType equals the Feedback value of the seeded
        // TradeRule.
        assertEquals(pay.getString(R.string.ToastPWDNull), toast());
        ((TextView) pay.findViewById(R.id.etLoginPassWord)).setText("secret1");
        pay.findViewById(R.id.btnPayNet).performClick();
        ApiStandIn.await();
        assertEquals("11", row("deposits", "recommendId", "rc1").get("feedbackType"));
    }

    /** A friend's recommended resume: its reward refreshed after a payment, its progress list reloaded after a state is picked. */
    @Test
    public void aFriendsRecommendedResumeReloadsItsRewardAndItsProgressList() {
        recommendation();
        ResumeDetailsFriendActivity friend = open(ResumeDetailsFriendActivity.class, "recommendId", "rc1");
        assertEquals("李雷", text(friend, R.id.tvName));
        // The broadcast makes the screen reload its reward, and a reload that succeeds shows no
        // toast.
        friend.sendBroadcast(new Intent("pay_all_success"));
        ApiStandIn.await();
        assertEquals(0, ShadowToast.shownToastCount());
        friend.findViewById(R.id.tvProgressText).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction)).performItemClick(null, 1, 1);
        ApiStandIn.await();
        assertEquals("3", row("recommends", "RecommendID", "rc1").get("Progress"));
        // the label follows the first entry of the progress list as the stand-in holds it
        assertEquals("待查阅", text(friend, R.id.tvProgressText));
    }

    @Test
    public void theHrImportsAResumeFromAJobSiteAndItOpensInTheEditor() {
        logIn("h1", "t2");
        RecResumeFragmentActivity manager = open(RecResumeFragmentActivity.class, "x", null);
        // The title button's menu item at position 1 starts the import screen, which takes the job
        // site's account name and password.
        manager.findViewById(R.id.iBtnTitleRight).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction)).performItemClick(null, 1, 1);
        ImportResumeActivity site = open(ImportResumeActivity.class, shadowOf(manager).getNextStartedActivity());
        ((CommInputBox) site.findViewById(R.id.cbName)).getEditText().setText("hanmm");
        ((CommInputBox) site.findViewById(R.id.cbPwd)).getEditText().setText("secret");
        site.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        ImportResumeResultActivity found = open(ImportResumeResultActivity.class, shadowOf(site).getNextStartedActivity());
        ListView list = (ListView) found.findViewById(R.id.lvContent);
        // Tapping the state of the first found resume imports it, stores it under h1 and opens it
        // in the editor with its name filled in.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvState).performClick();
        ApiStandIn.await();
        ResumeAndOrEditActivity editor = open(ResumeAndOrEditActivity.class, shadowOf(found).getNextStartedActivity());
        assertEquals("韩梅梅", ((CommInputBox) editor.findViewById(R.id.etName)).getEditText().getText().toString());
        assertEquals("h1", row("resumes", "Name", "韩梅梅").get("_owner"));
    }
}
