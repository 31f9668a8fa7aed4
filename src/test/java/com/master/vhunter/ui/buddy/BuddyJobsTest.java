/*
 * Walks the referral path for the boss u1 from seed/buddy.json: the home grid, the referral list,
 * one record's detail and a call to the candidate. Each following screen is built by Robolectric
 * from the Intent the previous one started, so extras pass exactly as the app sets them.
 */
package com.master.vhunter.ui.buddy;

import static com.master.vhunter.ui.job.JobJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The referral records, against the API stand-in (seed/buddy.json), as the boss u1. */
@RunWith(RobolectricTestRunner.class)
public class BuddyJobsTest {

    @Test
    public void myReferralsOpenFromTheHomeGridAndCallTheCandidate() {
        ApiStandIn.seed("seed/buddy.json");
        ApiStandIn.signIn("u1", "t1");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, 3, 0);
        BuddyManagerActivity buddies = Robolectric.buildActivity(BuddyManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        ListView records = ((PullToRefreshListView) buddies.findViewById(R.id.pLvBuddy)).getRefreshableView();
        // Header and footer views are subtracted, so the count covers records only: the seed holds
        // one.
        assertEquals(1, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());
        View row = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        // The row is built once and then rebuilt on its own view before the click, so the click
        // listener on a reused view is the one under test.
        records.getAdapter().getView(records.getHeaderViewsCount(), row, records).findViewById(R.id.llView).performClick(); // a reused row
        BuddyDetailActivity detail = Robolectric.buildActivity(BuddyDetailActivity.class,
                shadowOf(buddies).getNextStartedActivity()).setup().get();
        assertEquals("赵候选", text(detail, R.id.tvPName));
        assertEquals("12-02", text(detail, R.id.tvCreatedDT));
        detail.findViewById(R.id.ivPhotoCall).performClick();
        // The call goes through a confirmation dialog, and only its btnSubmit must start an
        // ACTION_CALL Intent with a tel: URI of the candidate's number.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }
}
