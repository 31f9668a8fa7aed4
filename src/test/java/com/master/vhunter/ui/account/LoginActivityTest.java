package com.master.vhunter.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.BaseMainTabActivity;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommFilletView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: VhunterApp and the launcher LoginActivity, login (act107 key, Act102) as each role
 * into its main tabs, and the error paths. README's start command runs this class: it writes the
 * screenshots to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {
    static final String SEED = "{\"users\":["
            + "{\"UserID\":\"101\",\"MPhone\":\"13800000000\",\"password\":\"bole123\",\"NickName\":\"王伯乐\",\"ShopType\":0,\"BusinessCode\":\"1001\",\"HXResStatus\":1},"
            + "{\"UserID\":\"102\",\"MPhone\":\"13800000001\",\"password\":\"boss123\",\"NickName\":\"李老板\",\"ShopType\":1,\"BusinessCode\":\"1002\",\"HXResStatus\":1},"
            + "{\"UserID\":\"103\",\"MPhone\":\"13800000002\",\"password\":\"talent123\",\"NickName\":\"张人才\",\"ShopType\":2,\"HXResStatus\":1}]}";

    @Test
    public void startsToLoginAndLogsInEachRoleToItsMainTabs() throws Exception {
        ApiStandIn.seed(SEED);
        // checkCommDB copied the shipped common database to where CommOrmLiteHelper opens it
        waitUntil(() -> PreferenceUtils.getPreferences().getInt("comm_db_ver_code", -1) > 0);
        assertEquals("http://app2.service.example/api/",
                UserSession.getNetWorkUrl(VhunterApp.sContext).CLOUDSITE_WEBROOT);

        LoginActivity login = openLogin();
        shot(login, "login");

        Class<?>[] hosts = {HRMainTabActivity.class, MainTabActivity.class, TalentMianTabActivity.class};
        String[] phones = {"13800000000", "13800000001", "13800000002"};
        String[] passwords = {"bole123", "boss123", "talent123"};
        for (int role = 0; role < 3; role++) {
            if (role > 0) {
                login = openLogin();
            }
            Intent main = logIn(login, phones[role], passwords[role]);
            assertEquals(hosts[role].getName(), main.getComponent().getClassName());
            assertEquals(role, UserSession.getUserInfo(login).ShopType);
            BaseMainTabActivity tabs = (BaseMainTabActivity) Robolectric
                    .buildActivity(hosts[role].asSubclass(Activity.class), main).setup().get();
            ApiStandIn.await();
            // the home tab shows, the bottom bar selects it
            assertTrue(tabs.findViewById(R.id.tvHome).isSelected());
            assertTrue(((ViewGroup) tabs.findViewById(R.id.flTabContent)).getChildCount() > 0);
            shot(tabs, "main_" + hosts[role].getSimpleName());
            com.master.vhunter.ui.account.presenter.AccountHelper.logout2(tabs);
            // logging out takes the main screen back to the login screen
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        ApiStandIn.seed(SEED);
        LoginActivity login = openLogin();
        type(login, "13800000001", "wrong123");
        login.findViewById(R.id.tvLogin).performClick();
        ApiStandIn.await();
        assertNull(shadowOf(login).getNextStartedActivity());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("密码错误", toast.getText().toString());
    }

    @Test
    public void code11SendsTheUserBackToLogin() throws Exception {
        ApiStandIn.seed(SEED);
        Intent main = logIn(openLogin(), "13800000001", "boss123");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        ApiStandIn.await();
        // the server forgets the session: the next request answers Code 11
        ApiStandIn.seed(SEED);
        new com.master.vhunter.ui.account.presenter.AccountHelper(tabs).requestCurrentUser();
        ApiStandIn.await();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tabs.isFinishing());
        assertNull(UserSession.getUserInfo(tabs));
    }

    /** Starts the launcher and leaves its first-run intro by the button on the last page. */
    private LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup intro = (ViewGroup) login.findViewById(R.id.flContent);
        if (intro.getVisibility() == View.VISIBLE) {
            ViewPager pager = (ViewPager) intro.getChildAt(0);
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View help = pager.getChildAt(i).findViewById(R.id.tvLoginHelp);
                if (help.hasOnClickListeners()) {
                    help.performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        assertEquals(View.GONE, intro.getVisibility());
        return login;
    }

    private Intent logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, phone, password);
        login.findViewById(R.id.tvLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(login.isFinishing());
        return next;
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((CommFilletView) login.findViewById(R.id.cfvPhone)).getTextTitle().setText(phone);
        ((CommFilletView) login.findViewById(R.id.cfvPwd)).getTextPass().setText(password);
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Draws the activity's window (native graphics) to target/screens/NAME.png. */
    static void shot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
