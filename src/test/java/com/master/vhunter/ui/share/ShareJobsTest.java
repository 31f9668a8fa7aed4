package com.master.vhunter.ui.share;

import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.util.ClipboardUtil;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A just-published position (seed/job.json), opened as the edit screen opens it: each icon, on the
 * first panel as under 更多, shares to its own platform and records that share; its link goes to
 * the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Test
    public void aPublishedPositionSharesAndCopiesItsLink() {
        ApiStandIn.seed("seed/job.json");
        ApiStandIn.signIn("u1", "t1");
        Intent opened = new Intent().putExtra("positionID", "p1").putExtra("positionName", "Java工程师")
                .putExtra("isFromTitle", false);
        PublishOkActivity screen = open(PublishOkActivity.class, opened);
        UMServiceFactory.getUMSocialService("com.umeng.share").answer(null, null, 200);
        GridView grid = (GridView) screen.findViewById(R.id.gd_share);
        tap(grid, 0); // first panel: 简友 (no platform), 简友圈, 微信, 朋友圈
        assertTrue(ApiStandIn.stored("shares").isEmpty());
        assertEquals("Java工程师", jianYouQuanTitle(grid, 1));
        assertEquals("13", sharedXptype(grid, 2)); // WeChat friends
        assertEquals("14", sharedXptype(grid, 3)); // Moments
        screen.findViewById(R.id.llMore).performClick(); // all platforms: QQ, 微信, 朋友圈, 简友圈
        assertEquals("13", sharedXptype(grid, 1));
        assertEquals("14", sharedXptype(grid, 2));
        assertEquals("Java工程师", jianYouQuanTitle(grid, 3));

        screen.findViewById(R.id.llCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getText().toString();
        assertEquals(ClipboardUtil.buildUrl("p1", screen), link);
        assertTrue(link, link.startsWith("http") && link.endsWith("p1"));
    }

    @Test
    public void aShareScreenGivenAnotherPositionCopiesThatOnesLink() {
        ApiStandIn.seed("seed/job.json");
        ApiStandIn.signIn("u1", "t1");
        ShareOkActivity screen = Robolectric.buildActivity(ShareOkActivity.class,
                new Intent().putExtra("positionID", "p1")).setup().newIntent(new Intent().putExtra("positionID", "p2")).get();
        screen.findViewById(R.id.llCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ClipboardUtil.buildUrl("p2", screen), clipboard.getText().toString());
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        ApiStandIn.await();
    }

    /** Taps a platform: the position's share as the stand-in now holds it. */
    private static String sharedXptype(GridView grid, int position) {
        tap(grid, position);
        return String.valueOf(row("shares", "keyid", "p1").get("xptype"));
    }

    /** Taps 简友圈: its dialog shows the position's name as its title. */
    private static String jianYouQuanTitle(GridView grid, int position) {
        tap(grid, position);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitleName)).getText().toString();
    }
}
