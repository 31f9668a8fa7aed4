/*
 * Robolectric tests open each quick-action guide activity, tap one action and read the intent it
 * started through the helper click. The hire test first logs out, so its first tap goes to login.
 * It then sends the login-state broadcast and idles the main looper before reading the guide's
 * second started intent.
 */
package com.master.vhunter.ui.navigate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.master.jian.R;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.hunter.SeniorPeopleListActivity;
import com.master.vhunter.ui.job.PublishJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The three guides the feed's quick actions open: hire, find a job, recommend.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigateGuidesTest {

    /**
     * Performs the tap and returns the next intent the guide started, as recorded by its
     * Robolectric shadow.
     */
    private static Intent click(Activity guide, int id) {
        guide.findViewById(id).performClick();
        return shadowOf(guide).getNextStartedActivity();
    }

    /** Publishing asks a visitor to log in first, and goes on once the login is broadcast. */
    @Test
    public void hireGuidePublishesAfterAVisitorLogsIn() {
        // Logging out makes the guide treat the user as a visitor, so the publish tap must start
        // LoginActivity with login_on_type "1".
        AccountHelper.logout(RuntimeEnvironment.getApplication());
        AskPersonActivity guide = Robolectric.setupActivity(AskPersonActivity.class);
        Intent login = click(guide, R.id.llPublishPosition);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("login_on_type"));

        // The broadcast carries the same type "1". Idling the main looper delivers it, after which
        // the guide is expected to start PublishJobActivity.
        AccountHelper.sendLoginStateBroadcast(guide, null, 0, "1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(PublishJobActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void jobGuideSearchesThePositionsTab() {
        Intent next = click(Robolectric.setupActivity(AskPositionActivity.class), R.id.llFindPosition);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing CurrentItem extra fail the check instead of passing by
        // chance.
        assertEquals(2, next.getIntExtra("CurrentItem", -1));
    }

    @Test
    public void recommendGuideOpensTheSeniorTalents() {
        Intent next = click(Robolectric.setupActivity(AskRecommendActivity.class), R.id.llPersons);
        assertEquals(SeniorPeopleListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("资深人才", next.getStringExtra("title"));
    }
}
