/*
 * Exercises the position screens with Robolectric against ApiStandIn: publishing, editing, reward
 * setting, the position lists, the details pages, the web-page hooks and imports. It also exports
 * static helpers that other test classes import. Before each test, logIn seeds seed/job.json,
 * signs in as u1 and patches the returned UserInfo_Result. Tests then change that same object's
 * UserID, Token or RoleType to act as another user, and some reseed from inline JSON. The helpers
 * open activities, follow a click to the activity it started, read text and toasts, and find
 * stored rows by one field.
 */
package com.master.vhunter.ui.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.share.PublishOkActivity;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.view.CommInputBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The position jobs against the API stand-in (seed/job.json), logged in as the boss u1. */
@RunWith(RobolectricTestRunner.class)
public class JobJobsTest {
    /**
     * The UserInfo_Result returned by signIn; tests change its fields in place before opening a
     * screen to act as a different user or role.
     */
    private UserInfo_Result me;

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/job.json");
        me = ApiStandIn.signIn("u1", "t1");
        // EntId e1 is the value the publish test expects in the saved position's CompanyNo.
        me.EntId = "e1";
        me.NickName = "老王";
    }

    /** The activity that a click on view id of from starts, built and set up. */
    public static <T extends Activity> T next(Activity from, int id, Class<T> type) {
        // Clicks the view, takes the intent Robolectric recorded as started, checks its target
        // class and builds that activity through open. If the click started nothing, intent is
        // null and the test fails here.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    public static <T extends Activity> T open(Class<T> type, String key, String value) {
        // Tests pass ("x", null) to open a screen with an intent that carries no meaningful extra.
        return open(type, new Intent().putExtra(key, value));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through creation and resume; the await that follows lets
        // requests fired during startup finish before the caller asserts.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ApiStandIn.await();
        return a;
    }

    public static <T extends Activity> T open(Class<T> type) {
        // Unlike the bare-Intent overloads, this one gives the intent an explicit component for
        // type.
        return open(type, intent(type));
    }

    /** An intent for type in this app, as the app's own screens build them. */
    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (ToastView). */
    public static String toast() {
        // Reads the tvToast text inside the latest toast's custom view; it fails with a null
        // pointer if no toast has been shown since the test began.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.base.library.R.id.tvToast)).getText().toString();
    }

    /**
     * Scans the stored collection in order and returns the first row whose key field equals value.
     * Because value.equals is called, value must be non-null, while a row with a missing field
     * simply does not match.
     */
    public static Map<String, Object> row(String coll, String key, Object value) {
        for (Map<String, Object> r : ApiStandIn.stored(coll)) {
            if (value.equals(r.get(key))) return r;
        }
        // A missing write therefore fails as an assertion that names the collection, key and
        // value, not as a null pointer later on.
        throw new AssertionError(coll + " has no " + key + "=" + value);
    }

    @Test
    public void publishSavesThePositionToMyPositions() {
        PublishJobActivity publish = open(PublishJobActivity.class, "x", null);
        ((TextView) publish.findViewById(R.id.etPostionName)).setText("产品经理");
        publish.findViewById(R.id.btSave).performClick();
        ApiStandIn.await();
        // CompanyNo comes from me.EntId, which logIn set to e1.
        assertEquals("e1", row("positions", "positionName", "产品经理").get("CompanyNo"));
    }

    @Test
    public void publishKeepsTheDescriptionsLinesAndBracketsAsTyped() {
        PublishJobActivity publish = open(PublishJobActivity.class, "x", null);
        ((TextView) publish.findViewById(R.id.etPostionName)).setText("产品经理");
        ((TextView) publish.findViewById(R.id.etPostionDes)).setText("负责产品规划\n熟悉<Axure>");
        publish.findViewById(R.id.btSave).performClick();
        ApiStandIn.await();
        // The newline and angle brackets must reach the stored Remark unchanged, not escaped or
        // stripped.
        assertEquals("负责产品规划\n熟悉<Axure>", row("positions", "positionName", "产品经理").get("Remark"));
    }

    @Test
    public void theBossEditsHisEmployerProfileFromThePublishScreen() {
        PublishJobActivity publish = open(PublishJobActivity.class, "x", null);
        BossInfoActivity info = next(publish, R.id.btnTitleRight, BossInfoActivity.class);
        // The trade field shows the seeded employer's trade before any edit.
        assertEquals("互联网", text(info, R.id.tvTrade));
        ((TextView) info.findViewById(R.id.etName)).setText("星火网络");
        info.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        assertEquals("星火网络", row("employers", "CompanyNo", "e1").get("ComName"));
        // A successful save closes the profile screen.
        assertTrue(info.isFinishing());
    }

    @Test
    public void aBossWithoutAnEmployerYetSavesItFromTheEditScreenAndGetsItBack() {
        // Replaces the seed with the single user u1 and no employer record, so the edit screen
        // starts with nothing to show.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1, \"EntId\": \"e1\"}]}");
        BossInfoActivity info = open(BossInfoActivity.class, intent(BossInfoActivity.class).putExtra("isEdit", true));
        ((TextView) info.findViewById(R.id.etName)).setText("星火网络");
        ((TextView) info.findViewById(R.id.tvTrade)).setText("互联网");
        info.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        assertTrue(info.isFinishing());
        // The saved employer comes back to the caller as the RESULTBEAN extra, read here as
        // ChooseMasterList_Result_Employer.
        assertEquals("星火网络", ((ChooseMasterList_Result_Employer) shadowOf(info).getResultIntent().getSerializableExtra("RESULTBEAN")).ComName);
    }

    @Test
    public void editingAPositionStoresItAndOpensTheRewardOffer() {
        Intent edit = new Intent().putExtra("isFromTitle", false).putExtra("positionID", "p1");
        EditJobInfoActivity editor = Robolectric.buildActivity(EditJobInfoActivity.class, edit).setup().get();
        ApiStandIn.await();
        CommInputBox title = (CommInputBox) editor.findViewById(R.id.cibTitle);
        // The title box is filled from p1's seeded name before it is edited.
        assertEquals("Java工程师", title.getEditText().getText().toString());
        title.getEditText().setText("高级Java工程师");
        editor.findViewById(R.id.btnAdd).performClick();
        ApiStandIn.await();
        assertEquals("高级Java工程师", row("positions", "PositionID", "p1").get("PositionName"));
        // After the update is stored, the editor goes on to PublishOkActivity.
        assertEquals(PublishOkActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRewardBelowTenIsRefusedAndTwentyIsStoredAsTwoHundred() {
        // RoleType is set before the editor is built, so the screens see it from creation.
        me.RoleType = 1;
        Intent edit = new Intent().putExtra("isFromTitle", false).putExtra("positionID", "p1");
        EditJobInfoActivity editor = Robolectric.buildActivity(EditJobInfoActivity.class, edit).setup().get();
        ApiStandIn.await();
        SetRewardActivity reward = next(editor, R.id.btnTitleRight, SetRewardActivity.class);
        ((TextView) reward.findViewById(R.id.etMoney1)).setText("5");
        reward.findViewById(R.id.btnSet).performClick();
        // 5 is refused at once with the money100 toast, so nothing is awaited here.
        assertEquals(reward.getString(R.string.money100), toast());
        ((TextView) reward.findViewById(R.id.etMoney1)).setText("20");
        reward.findViewById(R.id.btnSet).performClick();
        ApiStandIn.await();
        // The typed 20 is stored as 200, ten times the entered figure (20 × 10 = 200);
        // String.valueOf makes the check independent of the number type the row holds.
        assertEquals("200", String.valueOf(row("positions", "PositionID", "p1").get("reward")));
        assertTrue(reward.isFinishing());
    }

    @Test
    public void myPositionsListsThemAndTheBossStopsOne() {
        JobMyMainActivity mine = open(JobMyMainActivity.class, "x", null);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lvAction)).getRefreshableView();
        // The seed gives u1 two positions; binding row 0 and clicking its llView opens the details
        // of p1.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.llView).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        JobDetailsMainActivity details = Robolectric.buildActivity(JobDetailsMainActivity.class, intent).setup().get();
        ApiStandIn.await();
        assertEquals("Java工程师", text(details, R.id.tvPositionName));
        details.findViewById(R.id.tvStop).performClick();
        // tvStop raises a confirmation dialog, and its btnSubmit confirms; the position's Status
        // then becomes 1 (offline, as the positions helper defines it).
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        ApiStandIn.await();
        assertEquals("1", String.valueOf(row("positions", "PositionID", "p1").get("Status")));
    }

    @Test
    public void theBossesProfileShowsHisCompany() {
        JobDetailsMainActivity details = open(JobDetailsMainActivity.class, "positionID", "p1");
        BossDetailsActivity boss = next(details, R.id.llBoss, BossDetailsActivity.class);
        assertEquals("星火科技", text(boss, R.id.tvBossName));
    }

    @Test
    public void anHrAppliesAsBoleForAPosition() {
        // Acts as h1 with token t2 and RoleType 1 on the object logIn returned.
        me.UserID = "h1";
        me.Token = "t2";
        me.RoleType = 1;
        HRJobDetailsActivity details = open(HRJobDetailsActivity.class, "positionID", "p1");
        assertEquals("Java工程师", text(details, R.id.tvPositionName));
        details.findViewById(R.id.llApply).performClick();
        ApiStandIn.await();
        // The bole row owned by h1 records u1, the position's owner, as entUserNo.
        assertEquals("u1", row("boles", "_owner", "h1").get("entUserNo"));
    }

    @Test
    public void anHrCertifiedSinceHisLoginRecommendsToAPositionThatTakesRecommendations() {
        // Here h1's stored record has RoleType 1, while the local user object is left unchanged.
        // The position takes recommendations (ProperStatus 1). The role the recommend click relies
        // on can therefore come only from the stored record.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}, {\"UserID\": \"h1\", \"Token\": \"t2\", \"RoleType\": 1}],"
                + " \"positions\": [{\"PositionID\": \"p1\", \"PositionName\": \"Java工程师\", \"ProperStatus\": 1, \"_owner\": \"u1\"}]}");
        me.UserID = "h1";
        me.Token = "t2";
        HRJobDetailsActivity details = open(HRJobDetailsActivity.class, "positionID", "p1");
        details.findViewById(R.id.llRecommend).performClick();
        ApiStandIn.await();
        // The recommend click ends in a PhotoSelectDialog rather than a refusal.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof PhotoSelectDialog);
    }

    @Test
    public void anHrRefreshingTheBossesPositionsStaysOnTheBossesPage() {
        me.UserID = "h1";
        me.Token = "t2";
        HRJobDetailsActivity details = open(HRJobDetailsActivity.class, "positionID", "p1");
        HRBossDetailsActivity boss = next(details, R.id.llBoss, HRBossDetailsActivity.class);
        boss.findViewById(R.id.llMore).performClick();
        ApiStandIn.await();
        // Loading more of the boss's positions must keep the HR on the same page, so no activity
        // may have been started.
        assertNull(shadowOf(boss).getNextStartedActivity());
    }

    @Test
    public void aTalentCollectsAPosition() {
        me.UserID = "h1";
        me.Token = "t2";
        TalentJobDetailsActivity details = open(TalentJobDetailsActivity.class, "positionID", "p1");
        details.findViewById(R.id.iBtnTitleRight).performClick();
        ApiStandIn.await();
        // The collects row for p1 must be owned by h1, the user the test switched to.
        assertEquals("h1", row("collects", "collectIDs", "p1").get("_owner"));
    }

    /** The position's web page, as a shared link opens it, and the hooks its script calls. */
    public static WebViewActivity.DemoJavaScriptInterface page(WebViewActivity web) {
        // Returns the object registered on the WebView under "invitation", or null when the loaded
        // page got none.
        return (WebViewActivity.DemoJavaScriptInterface) shadowOf((WebView) web.findViewById(R.id.mWebView)).getJavascriptInterface("invitation");
    }

    @Test
    public void anHrAppliesAsBoleFromTheWebPageWithHisDetailsAndIsThenToldItIsPending() {
        // his record holds the start date that his registration sends for 5年
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"h1\", \"Token\": \"t2\", \"StartWorkDT\": \""
                + FoundKeywordActivity.DateStr(RuntimeEnvironment.getApplication(), "5年") + "\"}]}");
        me.UserID = "h1";
        me.Token = "t2";
        // The URL from ClipboardUtil.buildUrl for p1 is the shared link of that position.
        WebViewActivity web = open(WebViewActivity.class, "loadUrl", ClipboardUtil.buildUrl("p1", RuntimeEnvironment.getApplication()));
        // Calls the hook directly, as the page's script would, naming u1 as the boss.
        page(web).onClickApplyBole("u1");
        ApiStandIn.await();
        ApplyBoleActivity apply = open(ApplyBoleActivity.class, shadowOf(web).getNextStartedActivity());
        assertEquals("5", ((CommInputBox) apply.findViewById(R.id.boxYear)).getEditText().getText().toString());
        ((CommInputBox) apply.findViewById(R.id.boxName)).getEditText().setText(" ");
        apply.findViewById(R.id.tvNext).performClick();
        // A name of a single space is refused with apply_bole_edit_name before any request is
        // made.
        assertEquals(apply.getString(R.string.apply_bole_edit_name), toast());
        // boxes and values are paired by index and have the same length, five each.
        int[] boxes = {R.id.boxName, R.id.boxPhone, R.id.boxPosition, R.id.boxCompany, R.id.boxYear};
        String[] values = {"张三", "13800000002", "猎头顾问", "猎聘", "5"};
        for (int i = 0; i < boxes.length; i++) {
            ((CommInputBox) apply.findViewById(boxes[i])).getEditText().setText(values[i]);
        }
        apply.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // The stored bole for u1 holds the company typed into boxCompany.
        assertEquals("猎聘", row("boles", "entUserNo", "u1").get("curCompany"));
        page(web).onClickApplyBole("u1");
        ApiStandIn.await();
        // Once h1 has applied, the same hook shows new_job_apply2 instead of opening the form
        // again.
        assertEquals(web.getString(R.string.new_job_apply2), toast());
    }

    @Test
    public void anotherSitesPageOpenedOrFollowedFromThePositionsPageGetsNoHooks() {
        WebViewActivity other = open(WebViewActivity.class, "loadUrl", "http://wap.jobboard.example/jobs");
        // A foreign URL opened directly gets no invitation object.
        assertNull(page(other));
        WebViewActivity web = open(WebViewActivity.class, "loadUrl", ClipboardUtil.buildUrl("p1", RuntimeEnvironment.getApplication()));
        ((WebView) web.findViewById(R.id.mWebView)).loadUrl("http://wap.jobboard.example/jobs");
        page(web).onClickJobList("u1");
        // After the position page's WebView moves on to a foreign URL, calling onClickJobList on
        // the object still returned starts no activity.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /** The stand-in holding the boss u1 with positions o1 .. on in the given Status (0 online, 1 offline). */
    public static void positions(int n, int status) {
        // Builds the positions JSON array, with a comma before every element after the first. For
        // example, n = 2 gives o1 and o2, named 职位1 and 职位2, and n = 0 gives an empty array. Each
        // seed call replaces the stored data with u1 and these positions.
        StringBuilder positions = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            positions.append(i == 1 ? "" : ",").append("{\"PositionID\": \"o" + i + "\", \"PositionName\": \"职位" + i
                    + "\", \"UserID\": \"u1\", \"Status\": " + status + ", \"_owner\": \"u1\"}");
        }
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}], \"positions\": [" + positions + "]}");
    }

    @Test
    public void anEmptyNextPageOfTheOfflinePositionsLeavesThoseShown() {
        // Seeds 21 offline positions; the first load shows 20 of them, one page.
        positions(21, 1);
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        JobMyOffListFragment off = new JobMyOffListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, off).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The first load is triggered explicitly once the fragment is attached.
        off.loadIfEmpty();
        ApiStandIn.await();
        PullToRefreshListView pull = (PullToRefreshListView) off.getView().findViewById(R.id.pLvJob);
        assertEquals(20, pull.getRefreshableView().getAdapter().getCount());
        // meanwhile one of them went online, so the next page is empty; he scrolls to the end and pulls up
        positions(20, 1);
        com.master.vhunter.ui.hunter.HunterJobsTest.pullUp(pull.getRefreshableView());
        assertEquals(20, pull.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void theBossImportsPositionsFromHisCompanysListing() {
        PublishJobActivity publish = open(PublishJobActivity.class, "x", null);
        JobIntoMainActivity into = next(publish, R.id.llInto, JobIntoMainActivity.class);
        ListView list = ((PullToRefreshListView) into.findViewById(R.id.pLvInfo)).getRefreshableView();
        // Following llInto from the publish screen lists the single seeded enterprise entry.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anHrListsTheBossesHeCollected() {
        me.UserID = "h1";
        me.Token = "t2";
        HRCollectBossActivity bosses = open(HRCollectBossActivity.class, "x", null);
        ListView list = ((PullToRefreshListView) bosses.findViewById(R.id.lvAction)).getRefreshableView();
        // h1 has one collected boss in the seed.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anOpenedDescriptionStillShowsWhenItsRowIsBoundAgain() {
        // The seed holds only the single cloud job j3.
        ApiStandIn.seed("{\"cloudjobs\": [{\"ID\": \"j3\", \"Name\": \"测试工程师\", \"Desc\": \"负责测试\"}]}");
        PublishJobActivity publish = open(PublishJobActivity.class, "x", null);
        JobIntoMainActivity into = next(publish, R.id.llInto, JobIntoMainActivity.class);
        // tvMyTabRight switches to the search tab, whose search for 测试 lists j3.
        into.findViewById(R.id.tvMyTabRight).performClick();
        ((TextView) into.findViewById(R.id.edName)).setText("测试");
        into.findViewById(R.id.llSearch).performClick();
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) into.findViewById(R.id.pLvJob)).getRefreshableView();
        View row = list.getAdapter().getView(0, null, list);
        // Measuring and laying out at 480 px gives the row a real size before llMore opens its
        // description.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        row.findViewById(R.id.llMore).performClick();
        // Rebinds the same row as the convert view; the opened description must keep its text and
        // a height above zero after being measured again.
        list.getAdapter().getView(0, row, list);
        TextView desc = (TextView) row.findViewById(R.id.desc_tv);
        desc.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals("负责测试", desc.getText().toString());
        assertTrue(desc.getMeasuredHeight() > 0);
    }

    @Test
    public void theBossFindsTheDescriptionsOfAPositionNameAndImportsOne() {
        // Seeds one suggested name and one description under that name, so the name search finds a
        // single description.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 1}],"
                + " \"positions\": [{\"PositionID\": \"p1\", \"PositionName\": \"Java工程师\", \"_owner\": \"u1\"}],"
                + " \"cloudnames\": [{\"Name\": \"测试工程师\"}], \"clouddescs\": [{\"ID\": \"d1\", \"Name\": \"测试工程师\", \"Desc\": \"负责测试\"}]}");
        Intent edit = new Intent().putExtra("isFromTitle", false).putExtra("positionID", "p1");
        EditJobInfoActivity editor = open(EditJobInfoActivity.class, edit);
        IntoJobNameActivity names = next(editor, R.id.etImport, IntoJobNameActivity.class);
        ((TextView) names.findViewById(R.id.edName)).setText("测试工程师");
        names.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        ListView list = (ListView) names.findViewById(R.id.lvContent);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvImport).performClick();
        // Importing asks for confirmation; btnSubmit accepts it, and the name screen then
        // finishes.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertTrue(names.isFinishing());
        // back in the editor, the description box holds the imported one
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        // The editor's description box now shows the imported text.
        assertEquals("负责测试", text(editor, R.id.etJob));
    }

    @Test
    public void typingInTheDescriptionSearchSuggestsTheMatchingPositionNames() {
        ApiStandIn.seed("{\"cloudjobs\": [{\"ID\": \"j3\", \"Name\": \"测试工程师\", \"Desc\": \"负责测试\"}]}");
        JobIntoDesActivity des = open(JobIntoDesActivity.class, "x", null);
        ((TextView) des.findViewById(R.id.edName)).setText("测试");
        // Awaiting after the typing lets the suggestion request complete before the adapter is
        // read.
        ApiStandIn.await();
        AutoCompleteTextView name = (AutoCompleteTextView) des.findViewById(R.id.edName);
        assertEquals(1, name.getAdapter().getCount());
        assertEquals("测试工程师", name.getAdapter().getItem(0));
    }

    @Test
    public void pullingDownTheDescriptionSearchWithoutANameOnlyAsksForOne() {
        ApiStandIn.seed("{\"cloudjobs\": [{\"ID\": \"j3\", \"Name\": \"测试工程师\", \"Desc\": \"负责测试\"}]}");
        JobIntoDesActivity des = open(JobIntoDesActivity.class, "x", null);
        PullToRefreshListView pull = (PullToRefreshListView) des.findViewById(R.id.pLvJob);
        // pullDown reports whether refreshing stopped. With no name typed, the screen must toast
        // IntoJobNameActivityPositionNull, list nothing and still end the refresh.
        boolean stopped = com.master.vhunter.ui.found.FoundJobsTest.pullDown(pull);
        ApiStandIn.await();
        assertEquals(des.getString(R.string.IntoJobNameActivityPositionNull), toast());
        assertEquals(0, pull.getRefreshableView().getAdapter().getCount());
        assertTrue(stopped);
    }
}
