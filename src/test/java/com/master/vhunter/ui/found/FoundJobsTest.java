package com.master.vhunter.ui.found;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The discover jobs against the API stand-in, logged in as the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("seed/found.json");
        UserInfo_Result me = new UserInfo_Result();
        me.UserID = "u1";
        me.Token = "t1";
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo = me;
    }

    @Test
    public void theRewardAreaListsTheRewardOrders() {
        RewardAreaActivity screen = Robolectric.setupActivity(RewardAreaActivity.class);
        ApiStandIn.await();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pLvInfo)).getRefreshableView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Java工程师", ((TextView) row.findViewById(R.id.tvPositionName)).getText().toString());
    }
}
