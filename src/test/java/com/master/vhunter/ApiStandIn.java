package com.master.vhunter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.library.net.BaseAsyncTask;
import com.base.library.net.RequestParams;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper for the API stand-in (stubs/server; README "API stand-in"): starts it once per test
 * JVM on 127.0.0.1:80, gives it a seed, reads what it stored, and waits until the app's requests
 * have answered.
 */
public final class ApiStandIn {

    private static Class<?> server;

    private ApiStandIn() {
    }

    /**
     * server.ApiServer, loaded by the JVM's own class loader so that every Robolectric sandbox
     * talks to the one server; started on first use.
     */
    private static synchronized Class<?> server() throws Exception {
        if (server == null) {
            server = ClassLoader.getSystemClassLoader().loadClass("server.ApiServer");
            server.getMethod("start", String.class, int.class, String.class)
                    .invoke(null, "127.0.0.1", 80, "stubs/server/actions.txt");
        }
        return server;
    }

    /**
     * Replaces all the stand-in holds with a seed: JSON text {"collection": [records]} or the
     * name of such a resource (src/test/resources). Also drops the app's cached common
     * parameters (RequestParams.tag), which carry the token of an earlier login.
     */
    public static void seed(String seed) {
        try {
            String json = seed;
            if (!seed.trim().startsWith("{")) {
                try (InputStream in = ClassLoader.getSystemResourceAsStream(seed)) {
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            server().getMethod("seed", String.class).invoke(null, json);
            RequestParams.tag = null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Makes a stand-in user the app's session user (VhunterApp.userInfo), as a login would: the
     * user database of an earlier login is let go; returns it, so that a test can give it more fields.
     */
    public static UserInfo_Result signIn(String userId, String token) {
        com.master.vhunter.db.OrmLiteHelper.release();
        UserInfo_Result me = new UserInfo_Result();
        me.UserID = userId;
        me.Token = token;
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo = me;
        return me;
    }

    /** The records the stand-in holds in a collection, internal fields (_owner) included. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> stored(String collection) {
        try {
            return (List<Map<String, Object>>) server().getMethod("stored", String.class).invoke(null, collection);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app's request pool has drained and the main looper has run what the
     * requests posted, again until both stay quiet (answers may start more requests).
     */
    public static void await() {
        try {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) BaseAsyncTask.THREAD_POOL_EXECUTOR;
            long end = System.currentTimeMillis() + 30000;
            for (int quiet = 0; quiet < 3; ) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the app's requests did not answer within 30 s");
                }
                Thread.sleep(10);
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    quiet = 0;
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                    quiet++;
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
