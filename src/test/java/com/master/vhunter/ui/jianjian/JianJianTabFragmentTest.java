/*
 * Hosts JianJianTabFragment in a bare FragmentActivity and checks two behaviours. Clicking the
 * cjNeed heading toggles llNeed from GONE to VISIBLE and back. Clicking cjMyOrder starts
 * MyOrderActivity with isFind set to false.
 */
package com.master.vhunter.ui.jianjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.myorder.MyOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shortcut tab: a heading row unfolds and folds its section; "my orders" opens the order list
 * (not the order search).
 */
@RunWith(RobolectricTestRunner.class)
public class JianJianTabFragmentTest {

    @Test
    public void aHeadingUnfoldsItsSectionAndMyOrdersOpensTheOrderList() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JianJianTabFragment())
                .commit();
        // Runs the commit now, so the fragment's views exist before the lookups below.
        host.getSupportFragmentManager().executePendingTransactions();
        // The root view covers the whole window, so later lookups find the fragment's views
        // whichever container holds them.
        View tab = host.findViewById(R.id.cjNeed).getRootView();
        assertEquals(View.GONE, tab.findViewById(R.id.llNeed).getVisibility());
        tab.findViewById(R.id.cjNeed).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llNeed).getVisibility());
        // The second click must hide the section again, which shows that the heading toggles
        // rather than only opening.
        tab.findViewById(R.id.cjNeed).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.llNeed).getVisibility());

        tab.findViewById(R.id.cjMyOrder).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        // Defaulting to true means the assertion passes only if the intent carries isFind
        // explicitly set to false.
        assertFalse(next.getBooleanExtra("isFind", true));
    }
}
