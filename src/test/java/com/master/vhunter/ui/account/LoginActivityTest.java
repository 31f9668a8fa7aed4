package com.master.vhunter.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommFilletView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: VhunterApp and the launcher (LoginActivity) against the API stand-in; a seeded boss
 * logs in with phone and password and the boss's main tabs open; a wrong password keeps the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login(String password) {
        ApiStandIn.seed("{\"users\":[{\"UserID\":\"7\",\"MPhone\":\"13800000007\",\"password\":\"secret7\","
                + "\"NickName\":\"老板\",\"ShopType\":1,\"BusinessCode\":\"101\"}]}");
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((CommFilletView) activity.findViewById(R.id.cfvPhone)).getTextTitle().setText("13800000007");
        ((CommFilletView) activity.findViewById(R.id.cfvPwd)).getTextPass().setText(password);
        activity.findViewById(R.id.tvLogin).performClick();
        ApiStandIn.await();
        return activity;
    }

    @Test
    public void bossLogsInAndTheBossMainTabsOpen() {
        LoginActivity activity = login("secret7");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("7", UserSession.getUserInfo(activity).UserID);
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, next).setup();
        ApiStandIn.await();
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreen() {
        LoginActivity activity = login("secret8");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(UserSession.isLoggedIn(activity));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("密码错误", toast.getText().toString());
    }
}
