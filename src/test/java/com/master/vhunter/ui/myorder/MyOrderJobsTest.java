package com.master.vhunter.ui.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.found.FoundJobsTest;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.hunter.HunterJobsTest;
import com.master.vhunter.ui.job.JobJobsTest;
import com.master.vhunter.ui.job.NewJobInfoActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders part's jobs against the API stand-in: search orders from the search screen's order
 * tab, see my orders, view a position through its info / company / terms tabs, in the position
 * screen and in the job gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderJobsTest {

    /**
     * A JSON property fragment rather than a whole object, so callers wrap it in braces. p1, owned
     * by u1, carries the recruiter, company and trade fields the position tabs display; p2, owned
     * by u2, has only the basic fields.
     */
    private static final String POSITIONS = "\"positions\":["
            + "{\"PositionID\":\"p1\",\"PositionName\":\"Java工程师\",\"KeyWord\":\"Java工程师 甲公司\",\"EnterpriseName\":\"甲公司\",\"Status\":0,\"_owner\":\"u1\","
            + "\"CompnayName\":\"甲公司\",\"Remark\":\"负责后端开发\",\"Recruiter\":{\"UserNo\":\"u2\",\"NickName\":\"王伯乐\"},"
            + "\"Company\":{\"ComName\":\"甲公司\",\"Remark\":\"做软件\"},"
            + "\"TradeInfo\":{\"Deposit\":1,\"TradeDesc\":\"到岗后支付\",\"ServiceTypeText\":\"推荐\"}},"
            + "{\"PositionID\":\"p2\",\"PositionName\":\"会计\",\"KeyWord\":\"会计 乙公司\",\"EnterpriseName\":\"乙公司\",\"Status\":0,\"_owner\":\"u2\"}]";

    /**
     * Seeds one user plus POSITIONS, then writes the id under "u_id" in preferences and puts a
     * UserInfo_Result holding id and token into UserSession as logged in, so screens built
     * afterwards see that user.
     */
    private static void logIn(String userId, String token) {
        ApiStandIn.seed("{\"users\":[{\"UserID\":\"" + userId + "\",\"Token\":\"" + token + "\"}]," + POSITIONS + "}");
        UserInfo_Result me = new UserInfo_Result();
        me.UserID = userId;
        me.Token = token;
        PreferenceUtils.getPreferences().edit().putString("u_id", userId).commit();
        UserSession.setLoggedIn(true);
        UserSession.setUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    private static String[] listed(MyOrderActivity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pLvInfo)).getRefreshableView();
        // Adapter positions include header and footer rows, so only the rest are orders; for
        // example, a count of 3 with 1 header and 1 footer gives one name.
        String[] names = new String[list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()];
        for (int i = 0; i < names.length; i++) {
            // Headers come first in the adapter, so order i sits at position i plus the header
            // count.
            names[i] = ((OrderBean) list.getAdapter().getItem(i + list.getHeaderViewsCount())).PositionName;
        }
        return names;
    }

    /** The page of that type, after a frame lets the pager lay out its pages. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        // A missing page fails the test with the page's class name instead of returning null.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void theOrderTabSearchesOrdersByAKeywordOfTwoCharactersOrMore() {
        // Only positions are seeded and no one logs in, so the search needs no session;
        // CurrentItem 2 opens the search screen on the page where FindOrderFragment is expected.
        ApiStandIn.seed("{" + POSITIONS + "}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("CurrentItem", 2)).setup().get();
        View form = fragment(search, FindOrderFragment.class).getView();
        ((EditText) form.findViewById(R.id.etSearch)).setText("J");
        form.findViewById(R.id.tvNext).performClick();
        // The one-character keyword "J" is refused: nothing is started, and the key_search text
        // appears in the toast's custom tvToast view.
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        assertEquals(search.getString(R.string.key_search),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        ((EditText) form.findViewById(R.id.etSearch)).setText("Java");
        // The four-character "Java" passes, and the order list is built from the very intent the
        // search started.
        form.findViewById(R.id.tvNext).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        ApiStandIn.await();
        // Of the two seeded positions only p1's name matches "Java".
        assertEquals("[Java工程师]", java.util.Arrays.toString(listed(orders)));
    }

    @Test
    public void theOrderTabSearchesOrdersByAnIndustryAndAPostPicked() throws Exception {
        // 社区 → 搜索 → 找订单
        SearchActivity search = HunterJobsTest.openSearch();
        // The btnSearchJob click comes before the page lookup so the order page is the one filled
        // in; picking an industry and post and checking the result are left to HunterJobsTest's
        // shared helper.
        search.findViewById(R.id.btnSearchJob).performClick();
        HunterJobsTest.searchByPickedIndustryAndPost(search, fragment(search, FindOrderFragment.class).getView());
    }

    @Test
    public void myOrdersListOnlyMine() {
        logIn("u1", "t1");
        // With isFind false the screen lists the user's own orders; u1 owns only p1, so only
        // Java工程师 shows, under the jianjianTabcjMyOrder title.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("isFind", false)).setup().get();
        ApiStandIn.await();
        assertEquals("[Java工程师]", java.util.Arrays.toString(listed(orders)));
        assertEquals(orders.getString(R.string.jianjianTabcjMyOrder), orders.mLayoutTitle.getTitleNameTv().getText().toString());
    }

    @Test
    public void offlineTheOrderSearchDoesNotListMyCachedOrders() {
        logIn("u1", "t1");
        // Loads u1's own orders while still online, which the test name calls cached, before the
        // network goes away.
        Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("isFind", false)).setup();
        ApiStandIn.await();
        FoundJobsTest.offline();
        // An isFind true screen opened offline must show an empty list and the position_list_title
        // title, not u1's p1 loaded just before.
        MyOrderActivity found = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("isFind", true)).setup().get();
        assertEquals("[]", java.util.Arrays.toString(listed(found)));
        assertEquals(found.getString(R.string.position_list_title), found.mLayoutTitle.getTitleNameTv().getText().toString());
    }

    @Test
    public void aPositionShowsItsInfoCompanyAndTermsTabs() {
        logIn("u1", "t1");
        PositionSeeActivity see = Robolectric.buildActivity(PositionSeeActivity.class,
                new Intent().putExtra("positionID", "p1")).setup().get();
        ApiStandIn.await();
        // The first page of the position screen is PositionInfoFragment, filled from p1 after
        // await.
        View info = fragment(see, PositionInfoFragment.class).getView();
        assertEquals("Java工程师", ((TextView) info.findViewById(R.id.tvPositionName)).getText().toString());

        // btnSearchPeople moves the pager to item 1, the company page, which shows p1's
        // Company.ComName.
        see.findViewById(R.id.btnSearchPeople).performClick();
        ApiStandIn.await();
        assertEquals(1, see.viewPager.getCurrentItem());
        View company = fragment(see, MasterInfoFragment.class).getView();
        assertEquals("甲公司", ((TextView) company.findViewById(R.id.tvName)).getText().toString());

        // btnSearchJob shows the terms page, whose tvSecurity text must equal
        // service_notice_security1 and whose svView must be visible.
        see.findViewById(R.id.btnSearchJob).performClick();
        ApiStandIn.await();
        View terms = fragment(see, ServiceNoticeFragment.class).getView();
        assertEquals(see.getString(R.string.service_notice_security1),
                ((TextView) terms.findViewById(R.id.tvSecurity)).getText().toString());
        assertTrue(terms.findViewById(R.id.svView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPositionLeftAndShownAgainCanBeLeftAgain() {
        logIn("u1", "t1");
        ActivityController<PositionSeeActivity> see = Robolectric.buildActivity(PositionSeeActivity.class,
                new Intent().putExtra("positionID", "p1")).setup();
        ApiStandIn.await();
        fragment(see.get(), PositionInfoFragment.class);
        // Two pause and resume cycles model leaving the screen and coming back twice; the info
        // page must still be found and still show p1's name.
        see.pause().resume().pause().resume();
        View info = fragment(see.get(), PositionInfoFragment.class).getView();
        assertEquals("Java工程师", ((TextView) info.findViewById(R.id.tvPositionName)).getText().toString());
    }

    @Test
    public void aPositionScreenGivenAnotherPositionShowsThatOne() {
        logIn("u1", "t1");
        ActivityController<PositionSeeActivity> see = Robolectric.buildActivity(PositionSeeActivity.class,
                new Intent().putExtra("positionID", "p1")).setup();
        ApiStandIn.await();
        // newIntent hands p2 to the already running screen; after await its bean must hold p2's
        // name, not p1's.
        see.newIntent(new Intent().putExtra("positionID", "p2"));
        ApiStandIn.await();
        assertEquals("会计", see.get().getPositionSeeBean().PositionName);
    }

    @Test
    public void theRecruiterEditsHisPositionFromItsScreen() {
        logIn("u2", "t2");
        // Seeds again after logIn with an employer e2 owned by u2 and a fuller p2, whose area and
        // salary fields the edit form can show.
        ApiStandIn.seed("{\"users\":[{\"UserID\":\"u2\",\"Token\":\"t2\"}],"
                + "\"employers\":[{\"CompanyNo\":\"e2\",\"ComName\":\"乙公司\",\"_owner\":\"u2\"}],"
                + "\"positions\":[{\"PositionID\":\"p2\",\"PositionName\":\"会计\",\"Status\":0,\"_owner\":\"u2\",\"Remark\":\"记账\","
                + "\"Area\":\"1001\",\"AreaText\":\"北京\",\"SalaryCode\":\"3\",\"SalaryText\":\"5千-8千\",\"Recruiter\":{\"UserNo\":\"u2\"}}]}");
        // Sets the session's EntId to e2 so the logged-in user's company matches the seeded
        // employer.
        UserSession.getUserInfo(RuntimeEnvironment.getApplication()).EntId = "e2";
        PositionSeeActivity see = Robolectric.buildActivity(PositionSeeActivity.class,
                new Intent().putExtra("positionID", "p2")).setup().get();
        ApiStandIn.await();
        PublishJobActivity edit = JobJobsTest.next(see, R.id.tvNext, PublishJobActivity.class);
        ((TextView) edit.findViewById(R.id.etPostionName)).setText("高级会计");
        edit.findViewById(R.id.btNext).performClick();
        ApiStandIn.await();
        assertEquals("高级会计", JobJobsTest.row("positions", "PositionID", "p2").get("PositionName"));
    }

    @Test
    public void anHrPickingResumesForAnotherBossesPositionTakesThatPositionAlong() {
        // u3 neither owns p1 nor is its recruiter, making him an HR viewing another boss's
        // position.
        logIn("u3", "t3");
        PositionSeeActivity see = Robolectric.buildActivity(PositionSeeActivity.class,
                new Intent().putExtra("positionID", "p1")).setup().get();
        ApiStandIn.await();
        see.findViewById(R.id.tvNext).performClick();
        // After the tvNext click, item 1 is picked through onItemClick, with null views since the
        // handler is only given the position and id; the screen it starts must carry p1 as
        // positionID.
        see.onItemClick(null, null, 1, 1);
        assertEquals("p1", shadowOf(see).getNextStartedActivity().getStringExtra("positionID"));
    }

    @Test
    public void theJobGalleryShowsThePositionAndItsCompany() {
        logIn("u1", "t1");
        NewJobInfoActivity job = Robolectric.buildActivity(NewJobInfoActivity.class,
                new Intent().putExtra("positionID", "p1")).setup().get();
        ApiStandIn.await();
        // Page 0 of the job gallery is JobDetailsPosFragment, filled from p1.
        View info = fragment(job, JobDetailsPosFragment.class).getView();
        assertEquals("Java工程师", ((TextView) info.findViewById(R.id.tvPositionName)).getText().toString());
        // Moving the gallery pager to item 1 shows JobDetailsMasterFragment; fragment() then idles
        // the looper before looking for it.
        job.gallery.mVpager.setCurrentItem(1);
        View company = fragment(job, JobDetailsMasterFragment.class).getView();
        assertEquals("甲公司", ((TextView) company.findViewById(R.id.tvName)).getText().toString());
    }
}
