/*
 * Runs a collect round trip from the launcher. The LoginActivityTest helpers seed the default data
 * and log in the talent account, and the resulting intent opens TalentMianTabActivity. details()
 * reopens the Java工程师 position from the find list each time it is called. After collecting on one
 * details screen, a freshly opened one must show the collect_boss drawable, so that state comes
 * from the stored collect.
 */
package com.master.vhunter.ui.job;

import static com.master.vhunter.ui.account.LoginActivityTest.listed;
import static com.master.vhunter.ui.account.LoginActivityTest.logIn;
import static com.master.vhunter.ui.account.LoginActivityTest.seed;
import static com.master.vhunter.ui.account.LoginActivityTest.start;
import static com.master.vhunter.ui.job.JobJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.TalentMianTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A position collected, from the launcher on the default seed. */
@RunWith(RobolectricTestRunner.class)
public class PositionCollectTest {

    @Test
    public void aPositionTheTalentCollectedReopensAsCollected() throws Exception {
        seed();
        // logIn takes the launcher from start() and returns the intent that open builds into the
        // talent's tab screen.
        TalentMianTabActivity talent = open(TalentMianTabActivity.class, logIn(start(), "13800000002", "talent123"));
        talent.findViewById(R.id.tvFind).performClick();
        ApiStandIn.await();
        details(talent).findViewById(R.id.iBtnTitleRight).performClick();
        ApiStandIn.await();
        ImageButton collect = (ImageButton) details(talent).findViewById(R.id.iBtnTitleRight);
        // getCreatedFromResId gives the resource id the button's drawable was built from.
        assertEquals(R.drawable.collect_boss, shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    /** Java工程师 of his 发现, opened. */
    private static TalentJobDetailsActivity details(TalentMianTabActivity talent) {
        // listed finds the pLvInfo row whose tvPositionName reads Java工程师. Each call clicks that
        // row and consumes the next started activity, so the second call gets a new details
        // screen.
        listed(talent, R.id.pLvInfo, R.id.tvPositionName, "Java工程师").findViewById(R.id.llView).performClick();
        return open(TalentJobDetailsActivity.class, shadowOf(talent).getNextStartedActivity());
    }
}
