/*
 * Robolectric tests drive the my-shop screens against ApiStandIn, which logIn reseeds before each
 * test and then signs u1 into. Each test opens MyShopFragmentActivity or OpenShopActivity and
 * calls ApiStandIn.await after every action that sends a request, because until then the lists and
 * forms it checks are not yet filled. Rows are built by asking the list adapter for a view
 * directly, with no layout or scrolling. Results are read from the views, from ApiStandIn.stored
 * records and from the shared field me.
 */
package com.master.vhunter.ui.myshop;

import static com.master.vhunter.ui.job.JobJobsTest.next;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.job.JobJobsTest;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.myorder.MyOrderJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * My shop against the API stand-in (seed/home.json), logged in as u1: the shop page with its
 * positions; the shop settings (OpenShopActivity holding ShopSetFragment), whose form the shop's
 * info fills and whose save stores it and shows the shop's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShopJobsTest {

    @Before
    public void logIn() {
        // Seeding comes before signIn in every test, so each one starts from the same home.json
        // records whatever an earlier test saved.
        ApiStandIn.seed("seed/home.json");
        me = ApiStandIn.signIn("u1", "t1");
        // The shop page header and the settings form are both expected to show this name set on
        // the signed-in user object.
        me.ShopName = "老王的店";
    }

    /**
     * The signed-in user object is kept so a save can be checked both in the stored users record
     * and in memory.
     */
    private UserInfo_Result me;

    @Test
    public void myShopShowsItsNameAndItsOnlinePositions() {
        MyShopFragmentActivity shop = Robolectric.setupActivity(MyShopFragmentActivity.class);
        ApiStandIn.await();
        assertEquals("老王的店", ((TextView) shop.findViewById(R.id.tvMyShopName)).getText().toString());
        ListView newest = ((PullToRefreshListView) shop.findViewById(R.id.pLvInfo)).getRefreshableView();
        // getView(0, null, list) builds the first row from the adapter alone, and its title is
        // expected to be the first seeded position.
        View row = newest.getAdapter().getView(0, null, newest);
        assertEquals("Java工程师", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void anEmptyNextPageOfMyShopsPositionsLeavesThoseShown() {
        // With 21 online positions, the assertion below expects only 20 rows on the first page.
        // That count is the page size the rest of the test relies on.
        JobJobsTest.positions(21, 0);
        MyShopFragmentActivity shop = Robolectric.setupActivity(MyShopFragmentActivity.class);
        ApiStandIn.await();
        ListView newest = ((PullToRefreshListView) shop.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(20, newest.getAdapter().getCount());
        JobJobsTest.positions(20, 0); // meanwhile one went offline, so the next page is empty
        // Pulling up asks for page two. Only 20 positions are now online, so that page comes back
        // empty, and the 20 rows already loaded must stay rather than the list being cleared.
        com.master.vhunter.ui.hunter.HunterJobsTest.pullUp(newest);
        assertEquals(20, newest.getAdapter().getCount());
    }

    @Test
    public void myShopsNewestTabGivenANewViewListensOnceForPositionChanges() {
        MyShopFragmentActivity shop = Robolectric.setupActivity(MyShopFragmentActivity.class);
        ApiStandIn.await();
        Fragment newest = MyOrderJobsTest.fragment(shop, MyShopJobTimeFragment.class);
        // The fragment is detached and then attached, each step run at once with
        // executePendingTransactions, so its view is created a second time. The count below must
        // still find one receiver and not two.
        shop.getSupportFragmentManager().beginTransaction().detach(newest).commit();
        shop.getSupportFragmentManager().executePendingTransactions();
        shop.getSupportFragmentManager().beginTransaction().attach(newest).commit();
        shop.getSupportFragmentManager().executePendingTransactions();
        ApiStandIn.await();
        int listening = 0;
        for (android.content.BroadcastReceiver r : shadowOf(shop.getApplication())
                .getReceiversForIntent(new Intent("resher_job_list"))) {
            // Only receivers of the fragment's own JobListReceiver type are counted, so other
            // receivers registered for the same action do not change the result.
            listening += r instanceof MyShopJobTimeFragment.JobListReceiver ? 1 : 0;
        }
        assertEquals(1, listening);
    }

    @Test
    public void tappingCollectOnAPositionRowOfMyShopOpensNothingAndDoesNotCrash() {
        MyShopFragmentActivity shop = Robolectric.setupActivity(MyShopFragmentActivity.class);
        ApiStandIn.await();
        ListView newest = ((PullToRefreshListView) shop.findViewById(R.id.pLvInfo)).getRefreshableView();
        // Reaching the assertion means the click on llCollection did not throw, and a null next
        // activity means the tap opened no screen.
        newest.getAdapter().getView(0, null, newest).findViewById(R.id.llCollection).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void aSceneSavedForAHotPositionIsKeptInTheHotList() {
        MyShopFragmentActivity shop = Robolectric.setupActivity(MyShopFragmentActivity.class);
        ApiStandIn.await();
        // The click on btnResume comes before MyShopJobHotFragment is looked up. The following
        // await lets the requests sent after the click be answered.
        shop.findViewById(R.id.btnResume).performClick();
        ApiStandIn.await();
        MyShopJobHotFragment hot = MyOrderJobsTest.fragment(shop, MyShopJobHotFragment.class);
        // as EditJobInfoActivity tells the lists after a scene picture of a hot position is saved
        shop.sendBroadcast(new Intent("resher_job_list").putExtra("type", "2").putExtra("position", "1")
                .putExtra("url", "http://img/s1.jpg"));
        // Idling the main looper delivers the broadcast. The row with position "1" is then checked
        // at index 0 of jobList, so position 1 maps to element 0.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PullToRefreshListView) hot.getView().findViewById(R.id.pLvInfo)).getRefreshableView();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Java工程师", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://img/s1.jpg", hot.jobList.get(0).Scene01);
    }

    @Test
    public void theShopsInfoFillsTheFormAndASaveStoresItAndShowsTheShop() {
        MyShopFragmentActivity page = Robolectric.setupActivity(MyShopFragmentActivity.class);
        ApiStandIn.await();
        // next opens the settings from the shop page's login_account_rl row and returns the
        // started OpenShopActivity. Its form is expected to be filled with the seeded name and QQ
        // 10001.
        OpenShopActivity shop = next(page, R.id.login_account_rl, OpenShopActivity.class);
        EditText name = (EditText) shop.findViewById(R.id.etName);
        assertEquals("老王的店", name.getText().toString());
        assertEquals("10001", ((EditText) shop.findViewById(R.id.etQQ)).getText().toString());

        name.setText("老王人才店");
        ((EditText) shop.findViewById(R.id.etPhone)).setText("13900000002");
        // tvNext saves the form, and await lets the request reach ApiStandIn. After that, the
        // stored record, me, the started WebViewActivity, the finishing settings screen and the
        // still-open shop header must all show the new data.
        shop.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // Record 0 of users is taken to be u1's record.
        Map<String, Object> stored = ApiStandIn.stored("users").get(0);
        assertEquals("老王人才店", stored.get("ShopName"));
        assertEquals("13900000002", stored.get("ShopMPhone"));
        assertEquals("老王人才店", me.ShopName);
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shop.isFinishing());
        assertEquals("老王人才店", ((TextView) page.findViewById(R.id.tvMyShopName)).getText().toString());
    }

    /** A form without a shop name, or with a phone that is not one, is refused and sends nothing. */
    @Test
    public void aShopWithoutANameOrWithABadPhoneIsNotSaved() {
        OpenShopActivity shop = Robolectric.setupActivity(OpenShopActivity.class);
        ApiStandIn.await();
        EditText name = (EditText) shop.findViewById(R.id.etName);
        EditText phone = (EditText) shop.findViewById(R.id.etPhone);
        name.setText("");
        // The empty name is refused before any request is sent, so the toast is read right after
        // the click with no await.
        shop.findViewById(R.id.tvNext).performClick();
        assertEquals(shop.getString(R.string.ToastShopNameNull), toast());
        name.setText("新店");
        // A three-digit number fails the phone check and gives the second toast.
        phone.setText("123");
        shop.findViewById(R.id.tvNext).performClick();
        assertEquals(shop.getString(R.string.ToastPhoneRight), toast());
        // Awaiting after both refusals lets any request that had been sent be answered, so an
        // unchanged stored name and no started activity show that nothing was saved.
        ApiStandIn.await();
        assertEquals("老王的店", ApiStandIn.stored("users").get(0).get("ShopName"));
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
