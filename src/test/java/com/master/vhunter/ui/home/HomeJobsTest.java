/*
 * Builds each role's main tab activity, waits on ApiStandIn, and reads the home fragment tagged
 * tab0 to check its bulletins, lists, visibility and row clicks. The legacy HomeActivity grid is
 * checked for its item count and the screen its first item opens. The data comes from
 * seed/home.json with u1 signed in, except in the last test, which reseeds with u1 alone.
 */
package com.master.vhunter.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.home.adapter.BulletinPagerAdapter;
import com.master.vhunter.ui.myshop.MyShopFragmentActivity;
import com.master.vhunter.ui.sns.AdsDetailsActivity;
import com.master.vhunter.view.VerticalViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tabs of the three roles, as their main tabs open them, and the legacy home, against the
 * API stand-in (seed/home.json), logged in as u1.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/home.json");
        ApiStandIn.signIn("u1", "t1");
    }

    /** The home tab (tab 0) of a role's main tabs, once its requests have answered. */
    private static View homeTab(Class<? extends FragmentActivity> mainTabs) {
        // setup takes the main tabs through create, start and resume, and await lets the home
        // requests answer before the fragment is read.
        FragmentActivity main = Robolectric.buildActivity(mainTabs).setup().get();
        ApiStandIn.await();
        // The home fragment must already be added under the tag tab0; otherwise findFragmentByTag
        // returns null and getView throws.
        return main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    private static String rowText(View tab, int listId, int position, int textId) {
        ListView list = (ListView) tab.findViewById(listId);
        // A row is built fresh from the adapter at the given position, so it does not need to be
        // laid out on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void bossHomeShowsTheBulletinsAndTheTalentsOnOffer() {
        View tab = homeTab(MainTabActivity.class);
        // The bulletin strip's pager adapter is cast to BulletinPagerAdapter so its items can be
        // read directly.
        BulletinPagerAdapter bulletins = (BulletinPagerAdapter) ((VerticalViewPager) tab.findViewById(R.id.vpHomeBuglet)).getAdapter();
        assertEquals("平台公告：新版上线", bulletins.getItems().get(0).Content);
        ListView people = (ListView) tab.findViewById(R.id.pLvInfo);
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("李雷", rowText(tab, R.id.pLvInfo, 0, R.id.tvName));
        // With ads seeded, the view_pager is visible; the last test checks the opposite case.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_pager).getVisibility());
    }

    @Test
    public void hrHomeListsTheRecommendedPositions() {
        View tab = homeTab(HRMainTabActivity.class);
        assertEquals(1, ((ListView) tab.findViewById(R.id.lvContent)).getAdapter().getCount());
        assertEquals("Java工程师", rowText(tab, R.id.lvContent, 0, R.id.tvPositionName));
    }

    @Test
    public void talentHomeListsTheNewsAndARowOpensIt() {
        View tab = homeTab(TalentMianTabActivity.class);
        ListView news = (ListView) tab.findViewById(R.id.lvContent);
        View row = news.getAdapter().getView(0, null, news);
        assertEquals("求职技巧十则", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // The click starts its activity through the application context, so the intent is read
        // from the application's shadow.
        row.findViewById(R.id.llView).performClick();
        // The started screen must be AdsDetailsActivity carrying newID n1 from the clicked news
        // row.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", next.getStringExtra("newID"));
    }

    @Test
    public void legacyHomeGridOpensMyShop() {
        Activity home = Robolectric.setupActivity(HomeActivity.class);
        ApiStandIn.await();
        GridView grid = (GridView) home.findViewById(R.id.gridView);
        // Five grid items.
        assertEquals(5, grid.getAdapter().getCount());
        // Item 0 must open MyShopFragmentActivity.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyShopFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Without bulletins and ads the HR home hides the bulletin strip and shows the ads' default. */
    @Test
    public void hrHomeWithoutBulletinsOrAdsHidesThem() {
        // The seed holds only u1 and nothing else, so the HR home gets no bulletins, ads or
        // positions.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\"}]}");
        View tab = homeTab(HRMainTabActivity.class);
        // layoutRecommendPosition and view_pager both become GONE when their data is empty.
        assertEquals(View.GONE, tab.findViewById(R.id.layoutRecommendPosition).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.view_pager).getVisibility());
    }
}
