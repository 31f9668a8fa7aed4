/*
 * Exercises the settings, feedback, password-change and remote-login screens under Robolectric.
 * Before each test, u1 is seeded with password secret1 and signed in through ApiStandIn.signIn.
 * Each test then opens a screen with JobJobsTest.open, clicks through it, and checks toasts from
 * JobJobsTest.toast, activities or services started next, and records read back with
 * ApiStandIn.stored.
 */
package com.master.vhunter.ui.set;

import static com.master.vhunter.ui.job.JobJobsTest.open;
import static com.master.vhunter.ui.job.JobJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.update.UpdateAlertActivity;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommInputBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, feedback, password change and the remote-login notice against the API stand-in,
 * logged in as the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class SetJobsTest {

    @Before
    public void logIn() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"MPhone\": \"13800000001\","
                + " \"password\": \"secret1\", \"ShopType\": 1, \"NickName\": \"老王\"}]}");
        OrmLiteHelper.release();
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        // ShopType is also set on the returned user object to match the seeded value of 1.
        me.ShopType = 1;
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).isLogin = true;
    }

    /**
     * Each call consumes one entry from the screen's queue of started activities, so repeated
     * calls walk through them in start order.
     */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void settingsOpenAboutCheckForANewVersionAndLogOut() {
        SetActivity set = open(SetActivity.class);
        set.findViewById(R.id.boxAbout).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(set).getComponent().getClassName());

        // The seeded version has VersionCode 99 and IsBan false, so the check opens the update
        // alert.
        ApiStandIn.seed("{\"versions\": [{\"IsBan\": false, \"Version\": {\"VersionCode\": 99, \"Description\": \"修复问题\"}}]}");
        set.findViewById(R.id.boxUpdata).performClick();
        ApiStandIn.await();
        Intent alert = next(set);
        // Activities started before UpdateAlertActivity are skipped. If the queue runs out first,
        // alert becomes null and the assertion below fails.
        while (alert != null && !alert.getComponent().getClassName().equals(UpdateAlertActivity.class.getName())) {
            alert = next(set);
        }
        assertNotNull(alert);
        UpdateAlertActivity update = open(UpdateAlertActivity.class, alert);
        assertEquals("修复问题", ((TextView) update.findViewById(R.id.tv_DlogMsg)).getText().toString());
        update.findViewById(R.id.btnSubmit).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (download.getComponent().getClassName().endsWith("UpdateDBService")) { // started by the version check
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("com.master.vhunter.service.UpdateAppService", download.getComponent().getClassName());
        // The literal 4 is compared against the extra; the -1 default makes a missing extra fail
        // the check.
        assertEquals(4, download.getIntExtra("running_state", -1));
        assertEquals(android.view.View.VISIBLE, update.findViewById(R.id.layoutDow).getVisibility());

        // tvNext only opens a confirmation dialog. Logging out happens on its btnSubmit: the
        // screen finishes, userInfo becomes null and isLogin becomes false.
        set.findViewById(R.id.tvNext).performClick();
        CommDialogBlue dialog = (CommDialogBlue) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertTrue(set.isFinishing());
        assertNull(VhunterApp.getApp(set).userInfo);
        assertFalse(VhunterApp.getApp(set).isLogin);
    }

    @Test
    public void feedbackIsRefusedEmptyAndStoredWhenWritten() {
        FeedBackActivity screen = open(FeedBackActivity.class);
        // An empty suggestion is refused on the spot with the feedBackNull toast, and nothing
        // reaches "feedbacks".
        screen.findViewById(R.id.tvLogin).performClick();
        assertEquals(screen.getString(R.string.feedBackNull), toast());
        assertTrue(ApiStandIn.stored("feedbacks").isEmpty());

        ((EditText) screen.findViewById(R.id.etSuggest)).setText("希望增加夜间模式");
        screen.findViewById(R.id.tvLogin).performClick();
        ApiStandIn.await();
        // The text is stored under the "Content" key.
        assertEquals("希望增加夜间模式", ApiStandIn.stored("feedbacks").get(0).get("Content"));
        assertEquals(screen.getString(R.string.feedBackSuccess), toast());
    }

    @Test
    public void passwordChangeChecksLengthAndTheOldPassword() {
        ModPwdActivity screen = open(ModPwdActivity.class);
        CommInputBox old = (CommInputBox) screen.findViewById(R.id.boxOldPwd);
        CommInputBox fresh = (CommInputBox) screen.findViewById(R.id.boxNewPwd);
        old.getEditText().setText("secret1");
        // "short" has five characters and is refused with ToastPWDError. The eight-character
        // "secret22" is used for the later attempts.
        fresh.getEditText().setText("short");
        screen.findViewById(R.id.tvNext).performClick();
        assertEquals(screen.getString(R.string.ToastPWDError), toast());

        old.getEditText().setText("wrong12");
        fresh.getEditText().setText("secret22");
        screen.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        // With the wrong old password, the stored password must still be secret1.
        assertEquals("secret1", ApiStandIn.stored("users").get(0).get("password"));

        old.getEditText().setText("secret1");
        screen.findViewById(R.id.tvNext).performClick();
        ApiStandIn.await();
        assertEquals("secret22", ApiStandIn.stored("users").get(0).get("password"));
        assertEquals(screen.getString(R.string.ToastPWDUpdataSussce), toast());
        assertTrue(screen.isFinishing());
        assertNull(VhunterApp.getApp(screen).userInfo);
    }

    @Test
    public void aLoginOnAnotherDeviceIsToldAndClosesOnOk() {
        HxRemoteLoginActivity screen = open(HxRemoteLoginActivity.class);
        // Opening the screen is enough to show the dialog; pressing btnRight finishes the
        // activity.
        CommDialogBlue dialog = (CommDialogBlue) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnRight).performClick();
        assertTrue(screen.isFinishing());
    }
}
