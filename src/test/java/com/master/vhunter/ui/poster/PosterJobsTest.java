/*
 * Robolectric tests cover the poster screens against ApiStandIn, seeded from task.json and signed
 * in as u1 of company c1, except where a test reseeds with inline JSON. The flows run from
 * PosterManagerActivity rows and their action dialog to share, edit and publish. They also cover
 * the paged PosterSetMainFragmentActivity form, whose tvNext saves the company and starts
 * PositionSelectActivity. The PosterTaskPublicActivity date picker is tested as well. The helper
 * stored finds saved records by a key field, and an await after each action lets requests be
 * answered before records and views are checked.
 */
package com.master.vhunter.ui.poster;

import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.task.PositionSelectActivity;
import com.master.vhunter.ui.task.TaskShareActivity;
import com.master.vhunter.ui.task.bean.TaskResultList;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The poster jobs against the API stand-in, logged in as the seeded user u1 of company c1.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/task.json");
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        // EntId on the in-memory user is set to c1, the company whose employers record the edit
        // tests read back.
        me.EntId = "c1";
    }

    /**
     * The helper returns the first record in the collection whose key equals the value. It calls
     * value.equals, so a record without the key simply does not match. If nothing matches, it
     * throws an AssertionError naming the collection, key and value.
     */
    private static Map<String, Object> stored(String collection, String key, String value) {
        for (Map<String, Object> rec : ApiStandIn.stored(collection)) {
            if (value.equals(rec.get(key))) {
                return rec;
            }
        }
        throw new AssertionError(collection + " holds no " + key + "=" + value);
    }

    @Test
    public void myPostersAreListedAndOneIsForwardedFromItsActions() {
        PosterManagerActivity screen = Robolectric.setupActivity(PosterManagerActivity.class);
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvContent)).getRefreshableView();
        // Row 0 is expected to be a published poster and row 1 an unpublished one. The info text
        // keeps its trailing space.
        View published = list.getAdapter().getView(0, null, list);
        assertEquals("已发布", text(published, R.id.tvPosterState));
        assertEquals("【Java工程师】 ", text(published, R.id.tvInfo));
        assertEquals("未发布", text(list.getAdapter().getView(1, null, list), R.id.tvPosterState));

        // layoutMore opens the row's action dialog, and layoutShare in it starts TaskShareActivity
        // with the row's TaskResultList under RESULTBEAN.
        published.findViewById(R.id.layoutMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaskShareActivity.class.getName(), share.getComponent().getClassName());
        TaskResultList task = (TaskResultList) share.getSerializableExtra("RESULTBEAN");
        assertEquals("p1", task.PosterId);
    }

    @Test
    public void theEditedPosterPagesSaveTheCompanyAndGoOnToThePositions() {
        PosterSetMainFragmentActivity screen = Robolectric.setupActivity(PosterSetMainFragmentActivity.class);
        ApiStandIn.await();
        // tvNext starts hidden on the first page, and the test later checks it shows on the third
        // page.
        assertEquals(View.GONE, screen.findViewById(R.id.tvNext).getVisibility()); // "next" only on page 3
        // text looks up etName inside the view pager, which holds the first page's form filled
        // from the seeded company.
        assertEquals("示例科技", text(screen.findViewById(R.id.vpPosterList), R.id.etName));
        ((EditText) screen.findViewById(R.id.etName)).setText("示例网络");
        ((EditText) screen.findViewById(R.id.etSlogan)).setText("一起成长");
        ViewPager pages = (ViewPager) screen.findViewById(R.id.vpPosterList);
        // Moving to the third page and idling the main looper lets the page change take effect,
        // after which tvNext is expected to show.
        pages.setCurrentItem(1);
        assertEquals("做好产品", text(pages, R.id.etCompanyDescription));
        pages.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNext).getVisibility());
        screen.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();

        // The save is checked on the c1 record. Name, slogan (Cultrues) and description (Remark)
        // are saved as typed. benefits holds the default welfare items joined by "|", and the next
        // screen gets c1 and the template t9.
        Map<String, Object> company = stored("employers", "CompanyNo", "c1");
        assertEquals("示例网络", company.get("ComName"));
        assertEquals("一起成长", company.get("Cultrues"));
        assertEquals("做好产品", company.get("Remark"));
        String[] welfare = screen.getResources().getStringArray(R.array.posterWelfare);
        assertEquals(String.join("|", welfare), company.get("benefits"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PositionSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("companyNo"));
        assertEquals("t9", next.getStringExtra("tempID"));
    }

    @Test
    public void aPosterOfAnotherOfMyCompaniesIsEditedIntoThatCompany() {
        // The reseed gives u1 two companies, c1 and c2, and one poster p3 for c2. Editing that
        // poster must touch only the c2 record.
        ApiStandIn.seed("{\"users\":[{\"UserID\":\"u1\",\"Token\":\"t1\",\"ShopType\":1,\"EntId\":\"c1\"}],"
                + "\"posters\":[{\"_owner\":\"u1\",\"PosterId\":\"p3\",\"TempId\":\"1\",\"CompanyNo\":\"c2\",\"IsTask\":false}],"
                + "\"employers\":[{\"_owner\":\"u1\",\"CompanyNo\":\"c1\",\"ComName\":\"示例科技\"},"
                + "{\"_owner\":\"u1\",\"CompanyNo\":\"c2\",\"ComName\":\"示例网络\",\"Cultrues\":\"\"}]}");
        ActivityController<PosterManagerActivity> list = Robolectric.buildActivity(PosterManagerActivity.class).setup();
        ApiStandIn.await();
        ListView rows = ((PullToRefreshListView) list.get().findViewById(R.id.lvContent)).getRefreshableView();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.layoutMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutEidt).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        list.destroy(); // its receiver would take the other tests' broadcasts
        // The edit intent taken from the list is used unchanged to build the form screen, so the
        // form gets the extras the list put on it.
        PosterSetMainFragmentActivity screen = Robolectric.buildActivity(PosterSetMainFragmentActivity.class, edit).setup().get();
        ApiStandIn.await();
        assertEquals("示例网络", text(screen.findViewById(R.id.vpPosterList), R.id.etName));
        ((EditText) screen.findViewById(R.id.etSlogan)).setText("一起成长");
        ((ViewPager) screen.findViewById(R.id.vpPosterList)).setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();

        // Only c2 gets the new slogan, c1 keeps its name, and the positions screen is opened for
        // c2.
        assertEquals("一起成长", stored("employers", "CompanyNo", "c2").get("Cultrues"));
        assertEquals("示例科技", stored("employers", "CompanyNo", "c1").get("ComName"));
        assertEquals("c2", shadowOf(screen).getNextStartedActivity().getStringExtra("companyNo"));
    }

    @Test
    public void welfareItemsDeletedAndEditedOnTheirPageAreSavedSo() {
        PosterSetMainFragmentActivity screen = Robolectric.setupActivity(PosterSetMainFragmentActivity.class);
        ApiStandIn.await();
        ViewPager pages = (ViewPager) screen.findViewById(R.id.vpPosterList);
        pages.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView welfare = (ListView) pages.findViewById(R.id.lvWelfareList);
        String[] items = screen.getResources().getStringArray(R.array.posterWelfare);

        // Tapping row 0's name opens a popup, and btnDel removes that row. For the items a, b, c
        // and so on, the list becomes b, c and so on, so row 1 now holds items[2], as the
        // assertion checks.
        welfare.getAdapter().getView(0, null, welfare).findViewById(R.id.tvName).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnDel).performClick();
        // Row 1's popup Edit turns that row into an EditText. Its new text replaces items[2] in
        // the saved list.
        welfare.getAdapter().getView(1, null, welfare).findViewById(R.id.tvName).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnEdit).performClick();
        EditText edited = (EditText) welfare.getAdapter().getView(1, null, welfare).findViewById(R.id.etName);
        assertEquals(items[2], edited.getText().toString());
        edited.setText("双休");
        screen.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();

        // The pipe is escaped because split takes a regex, and a bare "|" would split between
        // every character. The saved list is b, the edited item, then the rest, which makes it one
        // shorter than the defaults.
        String[] saved = ((String) stored("employers", "CompanyNo", "c1").get("benefits")).split("\\|");
        assertEquals(items.length - 1, saved.length);
        assertEquals(items[1], saved[0]);
        assertEquals("双休", saved[1]);
    }

    @Test
    public void aPosterIsPublishedAsATaskOnceAndItsRowSaysSo() {
        PosterManagerActivity list = Robolectric.setupActivity(PosterManagerActivity.class);
        ApiStandIn.await();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lvContent)).getRefreshableView();
        // the first poster is a task already: publishing it again is refused
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.layoutMore).performClick();
        // The first row is already a task, so its publish action must start nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutPublish).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());

        rows.getAdapter().getView(1, null, rows).findViewById(R.id.layoutMore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutPublish).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PosterTaskPublicActivity.class.getName(), open.getComponent().getClassName());
        PosterTaskPublicActivity screen = Robolectric.buildActivity(PosterTaskPublicActivity.class, open).setup().get();
        // A submit with the title still empty sends nothing, and the p2 record keeps no taskTitle.
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertNull(stored("posters", "PosterId", "p2").get("taskTitle"));

        ((CommInputBox) screen.findViewById(R.id.etTaskTitle)).getEditText().setText("冬季招聘");
        // as the date picker leaves its choice
        ((CommInputBox) screen.findViewById(R.id.tvEndTime)).getTextViewCenter().setText("2027-01-31");
        // With a title and an end time filled in, the submit saves them on p2 together with the
        // shareTitle from the task_share_text string resource. The screen then finishes and the
        // list row shows as published.
        screen.findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();

        Map<String, Object> task = stored("posters", "PosterId", "p2");
        assertEquals("冬季招聘", task.get("taskTitle"));
        assertEquals("2027-01-31", task.get("endTime"));
        assertEquals(screen.getString(R.string.task_share_text), task.get("shareTitle"));
        assertTrue(screen.isFinishing());
        assertEquals("已发布", text(rows.getAdapter().getView(1, null, rows), R.id.tvPosterState));
    }

    @Test
    public void theEndDatePickedOn29FebruaryFollowsAYearChangeToTheLastDay() {
        PosterTaskPublicActivity screen = Robolectric.setupActivity(PosterTaskPublicActivity.class);
        CommInputBox end = (CommInputBox) screen.findViewById(R.id.tvEndTime);
        end.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // passw_1, passw_2 and passw_3 are the year, month and day wheels, and their items are
        // zero-based indexes.
        WheelView year = (WheelView) picker.findViewById(R.id.passw_1);
        ((WheelView) picker.findViewById(R.id.passw_2)).setCurrentItem(1); // February
        ((WheelView) picker.findViewById(R.id.passw_3)).setCurrentItem(28); // 29th of 2016
        year.setCurrentItem(2); // 2017
        // The touch lands at the middle of the year wheel, so the down and up pair ends its scroll
        // on the item just set. That makes the picker recompute the date.
        float middle = year.getHeight() / 2f;
        year.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, middle, 0));
        year.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, middle, 0));
        // The new year is not a leap year, so the chosen 29th is clamped to the last day of
        // February, the 28th.
        assertEquals("2017-02-28", end.getTextViewCenter().getText().toString());
    }
}
