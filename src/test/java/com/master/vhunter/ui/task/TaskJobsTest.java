/*
 * Exercises the task list, the task report chart, the people split, the poster and position
 * editors, and task sharing against ApiStandIn. Before each test, seed/task.json is loaded and u1
 * is signed in with EntId c1. Screens are built either with setupActivity or with buildActivity
 * and an intent carrying the extras they read. ApiStandIn.await() then delivers the pending
 * responses, and assertions read rows through the row helper, the stored collections or the next
 * started intent. Tests that span several screens replay the intent one screen starts into the
 * next buildActivity. A picker's answer is handed back with receiveResult, so no picker screen is
 * actually run.
 */
package com.master.vhunter.ui.task;

import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.LoginActivityTest;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.found.FoundJobsTest;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.view.CommInputBox;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The task jobs against the API stand-in, logged in as the seeded user u1 of company c1.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/task.json");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        // EntId c1 matches the companyNo and EntId extras the tests pass, so company-scoped
        // requests find the seeded rows.
        me.EntId = "c1";
    }

    /** A row of a pull-to-refresh list, as its adapter makes it. */
    private static View row(View root, int listId, int position) {
        // getRefreshableView gives the ListView inside the pull-to-refresh wrapper. Passing null
        // as convertView builds a new row view on each call, so two calls for one position return
        // different views.
        ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theOngoingTabListsOnlyTheOngoingTasks() {
        TaskMainActivity screen = Robolectric.setupActivity(TaskMainActivity.class);
        ApiStandIn.await();
        // Fragment 0 is the ongoing tab.
        View tab = screen.getFragment(0).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.lvContent)).getRefreshableView();
        // Exactly one row, so any task that is not ongoing is filtered out of this tab.
        assertEquals(1, list.getAdapter().getCount());
        View task = row(tab, R.id.lvContent, 0);
        assertEquals("春季招聘", text(task, R.id.tvTitle));
        View staff = task.findViewById(R.id.boxStaff);
        // The staff box splits its figure in two, with 3 in the centre view and "/5" in the right
        // view, which must be visible.
        assertEquals("3", text(staff, R.id.tvCenterInput));
        assertEquals("/5", text(staff, R.id.tvRightInput));
        assertEquals(View.VISIBLE, staff.findViewById(R.id.tvRightInput).getVisibility());
    }

    @Test
    public void theReportShowsTheChosenTasksCounts() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskChartsActivity.class)
                .putExtra("TaskId", "p1").putExtra("EntId", "c1");
        // TaskId p1 and EntId c1 pick the task and the company whose counts the report requests.
        TaskChartsActivity screen = Robolectric.buildActivity(TaskChartsActivity.class, open).setup().get();
        ApiStandIn.await();
        View root = screen.getWindow().getDecorView();
        assertEquals("春季招聘", text(root, R.id.tvRelay));
        assertEquals("12", text(root, R.id.tvHitCount));
        assertEquals("3", text(root, R.id.tvAuthenCount));
        assertEquals("2", text(root, R.id.tvRecommendCount));
        // tvIsNull stays hidden because the report came back with data.
        assertEquals(View.GONE, root.findViewById(R.id.tvIsNull).getVisibility());
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.layoutColumnChartView)).getChildCount());
        // the departments of the company, behind the "all" entry the screen puts first
        assertEquals("研发部", VhunterApp.getApp(screen).mDepartResult.get(1).DepartName);
    }

    @Test
    public void aTasksPeopleAreSplitIntoThoseWhoJoinedAndThoseWhoDidNot() {
        TaskMainActivity tasks = Robolectric.setupActivity(TaskMainActivity.class);
        ApiStandIn.await();
        // Tapping the staff box of the first task row starts the people screen; its intent is
        // replayed below so the screen gets the extras the row put there.
        row(tasks.getFragment(0).getView(), R.id.lvContent, 0).findViewById(R.id.boxStaff).performClick();
        Intent open = shadowOf(tasks).getNextStartedActivity();
        assertEquals(PeopleDetailsActivity.class.getName(), open.getComponent().getClassName());
        PeopleDetailsActivity screen = Robolectric.buildActivity(PeopleDetailsActivity.class, open).setup().get();
        ApiStandIn.await();
        // opened from the task's people, the screen turns to the joined tab after a second
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This second await delivers the request made when the screen turned to the joined tab.
        ApiStandIn.await();
        // Fragment 1 lists those who joined and fragment 0 those who did not.
        View joined = row(screen.getFragment(1).getView(), R.id.lvContent, 0);
        assertEquals("张三", text(joined, R.id.tvTitle));
        // The expected text is built from the same format resource with 2 and 5, so it holds
        // whatever the resource's wording is.
        assertEquals(screen.getString(R.string.people_details_RelayReadCount, 2, 5), text(joined, R.id.tvRelayReadCount));
        View out = screen.getFragment(0).getView();
        assertEquals("李四", text(row(out, R.id.lvContent, 0), R.id.tvTitle));
        // Only one person is left outside the task.
        assertEquals(1, ((PullToRefreshListView) out.findViewById(R.id.lvContent)).getRefreshableView()
                .getAdapter().getCount());
    }

    /** Drags the report's chart from its start to the right and lets go. */
    private static void pull(View chart) {
        // All events share the down time t and step 10 ms apart, so the chart sees them as a
        // single gesture.
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at x = 10, moves 50 px to 60, jumps to 1000 and lifts there, a
        // two-step drag to the right at constant y = 10.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 1000, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 1000, 10, 0));
    }

    @Test
    public void pullingTheChartShowsThreeMoreMonthsUntilTheTaskHasNoOlderOnes() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskChartsActivity.class)
                .putExtra("TaskId", "p1").putExtra("EntId", "c1");
        TaskChartsActivity screen = Robolectric.buildActivity(TaskChartsActivity.class, open).setup().get();
        ApiStandIn.await();
        View chart = screen.findViewById(R.id.pullScrollView);
        ViewGroup columns = (ViewGroup) screen.findViewById(R.id.layoutColumnChartView);
        // The first column's layout width is kept so that its growth after the pull can be
        // compared.
        int width = columns.getChildAt(0).getLayoutParams().width;
        // The seed gives this task four months.
        assertEquals(4, screen.taskInfoResult.MonthList.size());

        pull(chart);
        // six months wanted, four held: two empty months go first and the chart doubles its width
        assertEquals(6, screen.taskInfoResult.showCountMonth);
        // Two empty months are added in front of the four held: 4 + 2 = 6.
        assertEquals(6, screen.taskInfoResult.MonthList.size());
        // Six months shown instead of the earlier count makes the first column exactly twice as
        // wide.
        assertEquals(2 * width, columns.getChildAt(0).getLayoutParams().width);

        // A second pull leaves showCountMonth at 6, because the task has no older months to add.
        pull(chart);
        assertEquals(6, screen.taskInfoResult.showCountMonth);
    }

    @Test
    public void chosenPositionsMakeAPosterThatOpensInThePreview() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PosterPositionManagerActivity.class)
                .putExtra("companyNo", "c1").putExtra("tempID", "t9");
        PosterPositionManagerActivity screen =
                Robolectric.buildActivity(PosterPositionManagerActivity.class, open).setup().get();
        ApiStandIn.await();
        View root = screen.getWindow().getDecorView();
        // The first row, built by row, is the seeded position Java工程师; its check box is clicked
        // further down.
        View position = row(root, R.id.lvAction, 0);
        assertEquals("Java工程师", text(position, R.id.tvPositionName));
        // Tapping next with nothing chosen stores no poster, so the count stays at the seed's 2.
        root.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        assertEquals(2, ApiStandIn.stored("posters").size());
        position.findViewById(R.id.cbSelect).performClick();
        root.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();

        // The new poster is appended after the two seeded ones, at index 2.
        Map<String, Object> poster = ApiStandIn.stored("posters").get(2);
        // Only j1 was checked, so positionNos holds just "j1"; tempId comes from the t9 extra.
        assertEquals("j1", poster.get("positionNos"));
        assertEquals("t9", poster.get("tempId"));
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PosterPreview.class.getName(), preview.getComponent().getClassName());
        // The preview address is SHARE_URL followed by the new PosterId and "&isApp=1".
        assertEquals(TaskShareActivity.SHARE_URL + poster.get("PosterId") + "&isApp=1",
                preview.getStringExtra("loadUrl"));
        assertTrue(screen.isFinishing());
    }

    private static PosterPositionManagerActivity editedPoster() {
        // posterId p1 and PositionNos "j1,j7" open the screen as an edit of an existing poster
        // rather than a new one.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PosterPositionManagerActivity.class)
                .putExtra("companyNo", "c1").putExtra("tempID", "1").putExtra("posterId", "p1")
                .putExtra("PositionNos", "j1,j7");
        PosterPositionManagerActivity screen =
                Robolectric.buildActivity(PosterPositionManagerActivity.class, open).setup().get();
        ApiStandIn.await();
        return screen;
    }

    @Test
    public void anEditedPosterKeepsItsPositionsAndIsRemadeUnderItsOwnKey() {
        PosterPositionManagerActivity screen = editedPoster();
        View root = screen.getWindow().getDecorView();
        // The j1 row starts checked because it appears in the PositionNos extra.
        assertTrue(((CheckBox) row(root, R.id.lvAction, 0).findViewById(R.id.cbSelect)).isChecked());
        root.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();

        // Still two posters: the edit rewrites record p1 instead of appending a new one.
        assertEquals(2, ApiStandIn.stored("posters").size());
        // The edited record keeps both j1 and j7 under the capitalised key PositionNos.
        assertEquals("j1,j7", ApiStandIn.stored("posters").get(0).get("PositionNos"));
        // The preview opens under the poster's own key, p1.
        assertEquals(TaskShareActivity.SHARE_URL + "p1&isApp=1",
                shadowOf(screen).getNextStartedActivity().getStringExtra("loadUrl"));
    }

    @Test
    public void anEditedPosterKeepsItsPositionsAfterAPullDown() {
        PosterPositionManagerActivity screen = editedPoster();
        View root = screen.getWindow().getDecorView();
        // Pulling down reloads the list; after await, the rows are rebuilt from the new response
        // and j1 must still be checked.
        FoundJobsTest.pullDown(root.findViewById(R.id.lvAction));
        ApiStandIn.await();
        assertTrue(((CheckBox) row(root, R.id.lvAction, 0).findViewById(R.id.cbSelect)).isChecked());
        root.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        assertEquals("j1,j7", ApiStandIn.stored("posters").get(0).get("PositionNos"));
    }

    @Test
    public void aPositionWithoutADescriptionIsSavedOnceOneIsTyped() throws Exception {
        // Reseeds from the task seed text with j1's Remark entry cut out, so the position has no
        // description. The cut only happens if the file holds exactly that text, including the
        // comma and space.
        ApiStandIn.seed(LoginActivityTest.read("src/test/resources/seed/task.json").replace("\"Remark\": \"写代码\", ", ""));
        PositionInfoActivity info = positionJ1();
        // llEdit starts the position editor, whose intent is replayed into AddPositionActivity.
        info.findViewById(R.id.llEdit).performClick();
        AddPositionActivity screen = Robolectric.buildActivity(AddPositionActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.etPostionDes)).setText("写代码");
        screen.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        // The typed description is saved under the lowercase key remark on the existing j1 record.
        assertEquals("写代码", ApiStandIn.stored("positions").get(0).get("remark"));
    }

    @Test
    public void anImportedTemplatesChoicesAreSavedWithTheNewPosition() {
        AddPositionActivity screen = newPosition();
        // The title button and then llIntoJobDes start the template picker. receiveResult hands
        // back the template below as that picker's RESULT_OK result under RESULTBEAN.
        screen.findViewById(R.id.btnTitleRight).performClick();
        screen.findViewById(R.id.llIntoJobDes).performClick();
        IntoJobDetails template = new IntoJobDetails();
        template.Name = "产品经理";
        template.Desc = "负责产品";
        template.AreaText = "上海";
        template.AreaCode = "021";
        template.EducationCode = "4";
        template.EducationText = "本科";
        template.WorkTimeCode = "2";
        template.WorkTimeText = "3-5年";
        template.SalaryCode = "3";
        template.SalaryText = "20-30万";
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("RESULTBEAN", template));
        screen.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        // Index 1, after the seeded j1.
        Map<String, Object> position = ApiStandIn.stored("positions").get(1);
        assertEquals("产品经理", position.get("positionName"));
        assertEquals("4", position.get("EducationCode"));
        // The template's WorkTimeCode is saved as WorkExpCode.
        assertEquals("2", position.get("WorkExpCode"));
        assertEquals("3", position.get("SalaryCode"));
    }

    private static AddPositionActivity newPosition() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddPositionActivity.class)
                .putExtra("companyNo", "c1").putExtra("tempID", "t9");
        return Robolectric.buildActivity(AddPositionActivity.class, open).setup().get();
    }

    private static PositionInfoActivity positionJ1() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PositionInfoActivity.class)
                .putExtra("positionID", "j1");
        PositionInfoActivity info = Robolectric.buildActivity(PositionInfoActivity.class, open).setup().get();
        ApiStandIn.await();
        return info;
    }

    @Test
    public void anEditedPositionIsSavedAndShownAgain() {
        PositionInfoActivity info = positionJ1();
        assertEquals("Java工程师", text(info.getWindow().getDecorView(), R.id.tvPositionName));
        info.findViewById(R.id.llEdit).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        AddPositionActivity screen = Robolectric.buildActivity(AddPositionActivity.class, edit).setup().get();
        screen.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        // Saving unchanged rewrites j1 in place at index 0 with the same name.
        assertEquals("Java工程师", ApiStandIn.stored("positions").get(0).get("PositionName"));

        ((EditText) screen.findViewById(R.id.etPostionName)).setText("高级Java工程师");
        screen.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        assertEquals("高级Java工程师", ApiStandIn.stored("positions").get(0).get("PositionName"));
        // After the rename is saved, the editor closes and the info screen shows the new name.
        assertTrue(screen.isFinishing());
        // The info screen was not rebuilt, so it must have picked up the saved name itself.
        assertEquals("高级Java工程师", text(info.getWindow().getDecorView(), R.id.tvPositionName));
    }

    @Test
    public void aNewPositionNeedsARewardOfFiftyOrMoreAndReturnsToThePostersPositions() {
        AddPositionActivity screen = newPosition();
        ((EditText) screen.findViewById(R.id.etPostionName)).setText("产品经理");
        ((EditText) screen.findViewById(R.id.etPostionDes)).setText("负责产品");
        for (int box : new int[] {R.id.boxYearSalary, R.id.boxWorkExp, R.id.boxEducation}) {
            // as the option picker leaves a choice: its text, its code as the tag
            TextView choice = ((CommInputBox) screen.findViewById(box)).getTextViewCenter();
            choice.setText("选项");
            // The tag "2" plays the option's code, which is what gets saved; the text is only
            // shown.
            choice.setTag("2");
        }
        screen.findViewById(R.id.boxArea).performClick();
        // The area picker's answer carries the shown text under k and the code under v; the code
        // 021 is what gets saved.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("k", "上海").putExtra("v", "021"));
        EditText reward = ((CommInputBox) screen.findViewById(R.id.boxReward)).getEditText();
        reward.setText("30");
        screen.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        // A reward of 30 is refused: only the seeded position is stored.
        assertEquals(1, ApiStandIn.stored("positions").size());

        // With 50, the minimum the test name gives, the same screen saves on the next tap.
        reward.setText("50");
        screen.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        Map<String, Object> position = ApiStandIn.stored("positions").get(1);
        assertEquals("产品经理", position.get("positionName"));
        // Area is saved as the code from the picker's v extra, not as the text.
        assertEquals("021", position.get("Area"));
        assertEquals("50", position.get("Reward"));
        // On success, the screen starts the poster positions screen for company c1 and closes
        // itself.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(PosterPositionManagerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("c1", back.getStringExtra("companyNo"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTaskIsForwardedUnderItsShareTitleAndTheShareIsRecorded() {
        TaskMainActivity tasks = Robolectric.setupActivity(TaskMainActivity.class);
        ApiStandIn.await();
        // The share button of the first ongoing task starts TaskShareActivity; its intent is
        // replayed below.
        row(tasks.getFragment(0).getView(), R.id.lvContent, 0).findViewById(R.id.tvShare).performClick();
        TaskShareActivity screen = Robolectric.buildActivity(TaskShareActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        // The share title starts as the task's title and can be edited.
        assertEquals("一起来找人", text(root, R.id.etSearch));
        assertTrue(root.findViewById(R.id.etSearch).isEnabled());
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.llGridView)).getChildCount());
        // Sets the share service's reply to status 200 before the tap, so the platform share
        // completes and a share record is written.
        UMServiceFactory.getUMSocialService("com.umeng.share").answer(null, null, 200);
        ((GridView) root.findViewById(R.id.gd_share)).performItemClick(null, 1, 1); // WeChat
        ApiStandIn.await();
        // The record carries xptype 13 for the WeChat tap and the task key p1 as keyid.
        assertEquals("13", String.valueOf(ApiStandIn.stored("shares").get(0).get("xptype")));
        assertEquals("p1", ApiStandIn.stored("shares").get(0).get("keyid"));

        // Opened with a link and its name instead of a task, the screen shows the name as a title
        // that cannot be edited.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), TaskShareActivity.class)
                .putExtra("loadUrl", "http://wap.jobboard.example/x").putExtra("loadUrl_name", "链接");
        View linkRoot = Robolectric.buildActivity(TaskShareActivity.class, link).setup().get()
                .getWindow().getDecorView();
        assertEquals("链接", text(linkRoot, R.id.etSearch));
        assertFalse(linkRoot.findViewById(R.id.etSearch).isEnabled());
    }
}
