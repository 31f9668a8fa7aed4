package com.master.vhunter.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.util.ClipboardUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A just-published position: the share panel shows, and its link goes to the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Test
    public void aPublishedPositionSharesAndCopiesItsLink() {
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo = new UserInfo_Result();
        SearchJobList_Item job = new SearchJobList_Item();
        job.PositionID = "j1";
        job.PositionName = "Java工程师";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishOkActivity.class)
                .putExtra("positionID", "j1").putExtra("job", job);
        PublishOkActivity screen = Robolectric.buildActivity(PublishOkActivity.class, open).setup().get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.llGridView)).getChildCount());

        screen.findViewById(R.id.llCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getText().toString();
        assertEquals(ClipboardUtil.buildUrl("j1", screen), link);
        assertTrue(link, link.startsWith("http") && link.endsWith("j1"));
    }
}
