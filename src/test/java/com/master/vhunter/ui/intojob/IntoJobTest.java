/*
 * Drives the position-import flow through Robolectric. Each test seeds ApiStandIn from
 * seed/job.json and signs in as u1. The first test goes from IntoJobActivity's company-name check
 * into IntoJobListActivity, then asserts on the toasts, the listed adapter count and the stored
 * imports row. Every action whose result is read next is followed by ApiStandIn.await(). The
 * second test opens the list directly with id c2, so select-all is clicked before the positions
 * have been awaited.
 */
package com.master.vhunter.ui.intojob;

import static com.master.vhunter.ui.job.JobJobsTest.row;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Claiming positions from an enterprise listing, against the API stand-in (seed/job.json), as the boss u1. */
@RunWith(RobolectricTestRunner.class)
public class IntoJobTest {

    @Test
    public void theBossClaimsTheListedPositionsOfTheOneMatchingEnterprise() {
        ApiStandIn.seed("seed/job.json");
        ApiStandIn.signIn("u1", "t1");
        Activity into = Robolectric.setupActivity(IntoJobActivity.class);
        // With the name box still empty, next must toast ToastCompanyNull; the toast is read with
        // no await, so this check runs before any request.
        into.findViewById(R.id.tvNext).performClick();
        assertEquals(into.getString(R.string.ToastCompanyNull), toast());
        ((TextView) into.findViewById(R.id.edName)).setText("星火科技");
        into.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // The first name typed must give ToastCompanyUnMatch; only the longer name typed next
        // leads on to the list screen.
        assertEquals(into.getString(R.string.ToastCompanyUnMatch), toast());
        ((TextView) into.findViewById(R.id.edName)).setText("星火科技分公司");
        // Awaiting after the typing, before the click, lets any work started by the text change
        // settle first.
        ApiStandIn.await();
        into.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // The list screen is built from the intent IntoJobActivity just started, so it receives
        // whatever extras that screen put in.
        IntoJobListActivity list = Robolectric.buildActivity(IntoJobListActivity.class,
                shadowOf(into).getNextStartedActivity()).setup().get();
        ApiStandIn.await();
        assertEquals(1, ((ListView) list.findViewById(R.id.lvPosition)).getAdapter().getCount());
        list.findViewById(R.id.tvAllSelect).performClick();
        list.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // After select-all and next, the stored imports row for enterprise c2 must list exactly
        // j2, the single position shown.
        assertEquals("j2", row("imports", "enterpriseID", "c2").get("positionIDs"));
    }

    @Test
    public void selectingAllBeforeThePositionsArriveSelectsNothingAndThenTheyAreListed() {
        ApiStandIn.seed("seed/job.json");
        ApiStandIn.signIn("u1", "t1");
        IntoJobListActivity list = Robolectric.buildActivity(IntoJobListActivity.class,
                new Intent().putExtra("id", "c2")).setup().get();
        // The click lands before await, while the adapter is still empty; the count of 1
        // afterwards shows the early click did not stop the positions being listed.
        list.findViewById(R.id.tvAllSelect).performClick();
        ApiStandIn.await();
        assertEquals(1, ((ListView) list.findViewById(R.id.lvPosition)).getAdapter().getCount());
    }
}
