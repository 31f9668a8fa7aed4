/*
 * Drives the service screens under Robolectric against ApiStandIn: each test seeds data through
 * logIn, builds an activity from an Intent, calls ApiStandIn.await() after each step that loads or
 * sends data, then checks views, records read back with ApiStandIn.stored, or the next started
 * activity. logIn has to run before the activity is built, because it also puts u1 into
 * UserSession and preferences. service() supplies the ServiceBean that the booking, progress and
 * order screens take under "to_value".
 */
package com.master.vhunter.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.found.FoundJobsTest;
import com.master.vhunter.ui.service.bean.ServiceBean;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The services part's jobs against the API stand-in: browse my services, book one (resume,
 * contact, message) and follow its progress, view an order and turn to the complaint screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * The seed is spliced after the users array, so it must be one or more comma-separated JSON
     * members; for example "\"services\":[...]" gives {"users":[...],"services":[...]}. Calling it
     * again mid-test reseeds the data while the session stays u1.
     */
    private static void logIn(String seed) {
        ApiStandIn.seed("{\"users\":[{\"UserID\":\"u1\",\"Token\":\"t1\"}]," + seed + "}");
        UserInfo_Result me = new UserInfo_Result();
        me.UserID = "u1";
        me.Token = "t1";
        PreferenceUtils.getPreferences().edit().putString("u_id", "u1").commit();
        UserSession.setLoggedIn(true);
        UserSession.setUserInfo(RuntimeEnvironment.getApplication(), me);
    }

    /**
     * BuyId b1 and PersonalNo r1 match the "buyId":"b1" progress rows and the resume r1 that the
     * tests seed.
     */
    private static ServiceBean service() {
        ServiceBean bean = new ServiceBean();
        bean.BuyId = "b1";
        bean.PersonalNo = "r1";
        return bean;
    }

    @Test
    public void myServicesAreListed() {
        // Two services are seeded but the second is owned by u2, so exactly one row, b1, is
        // expected for u1.
        logIn("\"services\":[{\"BuyId\":\"b1\",\"PersonalName\":\"张三\",\"Status\":\"1\",\"_owner\":\"u1\"},"
                + "{\"BuyId\":\"b2\",\"PersonalName\":\"李四\",\"Status\":\"1\",\"_owner\":\"u2\"}]");
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("isBuyer", "1").putExtra("title", "我的服务")).setup().get();
        ApiStandIn.await();
        // The PullToRefreshListView wraps a plain ListView whose adapter also counts header and
        // footer views. Those are subtracted from the count, and the first data row is read at the
        // index equal to the header count.
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("b1", ((ServiceBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).BuyId);
    }

    @Test
    public void myServicesOpenedOfflineAreListedOnAPullDownOnceOnline() {
        logIn("\"services\":[{\"BuyId\":\"b1\",\"PersonalName\":\"张三\",\"Status\":\"1\",\"_owner\":\"u1\"}]");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        FoundJobsTest.offline();
        ServiceListActivity list = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("isBuyer", "1").putExtra("title", "我的服务")).setup().get();
        shadowOf(network).setActiveNetworkInfo(online);
        // The list was opened offline, so the rows appear only after this pull-down reloads it
        // once the network is restored.
        FoundJobsTest.pullDown(list.findViewById(R.id.pLvInfo));
        ApiStandIn.await();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals("b1", ((ServiceBean) rows.getAdapter().getItem(rows.getHeaderViewsCount())).BuyId);
    }

    @Test
    public void bookingSendsTheResumeAndContactWithAMessageOfTenCharactersThenShowsTheProgress() {
        logIn("\"resumes\":[{\"PersonalNo\":\"r1\",\"Name\":\"张三\",\"MPhone\":\"13800000001\",\"_owner\":\"u1\"}],"
                + "\"progress\":[{\"buyId\":\"b1\",\"ProgressText\":\"已预约\",\"Content\":\"a\"},"
                + "{\"buyId\":\"b1\",\"ProgressText\":\"推荐中\",\"Content\":\"b\"},"
                + "{\"buyId\":\"b1\",\"ProgressText\":\"完成\",\"Content\":\"c\"}]");
        ServiceRecommendActivity book = Robolectric.buildActivity(ServiceRecommendActivity.class,
                new Intent().putExtra("to_value", service())).setup().get();
        ApiStandIn.await();
        CommInputBox name = (CommInputBox) book.findViewById(R.id.boxName);
        assertEquals("张三", name.getTextViewCenter().getText().toString());
        ((TextView) book.findViewById(R.id.etSelf)).setText("人选很好");
        book.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        assertEquals(0, ApiStandIn.stored("buys").size());
        assertEquals(book.getString(R.string.service_recomme_msg_text2),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
        ((TextView) book.findViewById(R.id.etSelf)).setText("这位人选有十年的软件开发经验");
        book.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();

        Map<String, Object> sent = ApiStandIn.stored("buys").get(0);
        assertEquals("b1", sent.get("buyId"));
        assertEquals("13800000001", sent.get("mobile"));
        Intent ok = shadowOf(book).getNextStartedActivity();
        assertEquals(ServiceOkActivity.class.getName(), ok.getComponent().getClassName());

        // The progress screen is built from the very Intent the booking started, so it receives
        // the same extras and loads the three b1 steps seeded above.
        ServiceOkActivity progress = Robolectric.buildActivity(ServiceOkActivity.class, ok).setup().get();
        ApiStandIn.await();
        assertEquals(3, ((ListView) progress.findViewById(R.id.nLvResumeProgress)).getAdapter().getCount());
    }

    @Test
    public void aProgressOfOneStepShowsThatStepWithoutATrailingLine() {
        logIn("\"progress\":[{\"buyId\":\"b1\",\"ProgressText\":\"已预约\",\"Content\":\"a\"}]");
        ServiceOkActivity progress = Robolectric.buildActivity(ServiceOkActivity.class,
                new Intent().putExtra("to_value", service())).setup().get();
        ApiStandIn.await();
        ListView steps = (ListView) progress.findViewById(R.id.nLvResumeProgress);
        assertEquals(1, steps.getAdapter().getCount());
        // With a single step, that row is also the last one, and its bottom connector must be
        // INVISIBLE rather than GONE. A null convertView makes the adapter build a fresh row.
        assertEquals(View.INVISIBLE, steps.getAdapter().getView(0, null, steps).findViewById(R.id.ivLineBottom).getVisibility());
    }

    @Test
    public void anOrderReloadedAsCompletedOffersTheEvaluation() {
        logIn("\"services\":[{\"BuyId\":\"b1\",\"Status\":1,\"_owner\":\"u1\"}]");
        ServiceSeeActivity see = Robolectric.buildActivity(ServiceSeeActivity.class,
                new Intent().putExtra("to_value", service())).setup().get();
        ApiStandIn.await();
        // While Status is 1 the submit button stays hidden.
        assertEquals(View.GONE, see.findViewById(R.id.btnSubmit).getVisibility());
        // Reseeding with Status 3 and IsReputation 0 and then sending "pay_reward_success" makes
        // the open screen reload the order, after which the button must show.
        logIn("\"services\":[{\"BuyId\":\"b1\",\"Status\":3,\"IsReputation\":0,\"_owner\":\"u1\"}]");
        see.sendBroadcast(new Intent("pay_reward_success"));
        ApiStandIn.await();
        assertEquals(View.VISIBLE, see.findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void anOrderShowsItsDetailsAndOpensTheComplaint() {
        logIn("\"services\":[{\"BuyId\":\"b1\",\"Status\":1,\"Seller\":\"王伯乐\",\"_owner\":\"u1\"}]");
        ServiceSeeActivity see = Robolectric.buildActivity(ServiceSeeActivity.class,
                new Intent().putExtra("to_value", service())).setup().get();
        ApiStandIn.await();
        // The order number label is the service_order_no string followed directly by the BuyId,
        // for example the prefix then "b1".
        assertEquals(see.getString(R.string.service_order_no) + "b1",
                ((TextView) see.findViewById(R.id.tvBuyId)).getText().toString());
        see.findViewById(R.id.btnTitleRight).performClick();
        assertEquals(ComplaintActivity.class.getName(),
                shadowOf(see).getNextStartedActivity().getComponent().getClassName());
    }
}
