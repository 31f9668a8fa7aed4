package com.master.vhunter.ui.share;

import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.util.ClipboardUtil;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A just-published position (seed/job.json), opened as the edit screen opens it: its share is
 * recorded, and its link goes to the clipboard.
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
        screen.findViewById(R.id.llMore).performClick(); // all platforms: QQ, WeChat, ...
        ((GridView) screen.findViewById(R.id.gd_share)).performItemClick(null, 1, 1);
        ApiStandIn.await();
        assertEquals("13", String.valueOf(row("shares", "keyid", "p1").get("xptype")));

        screen.findViewById(R.id.llCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getText().toString();
        assertEquals(ClipboardUtil.buildUrl("p1", screen), link);
        assertTrue(link, link.startsWith("http") && link.endsWith("p1"));
    }
}
