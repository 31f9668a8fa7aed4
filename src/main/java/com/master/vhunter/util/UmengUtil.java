/*
 * Thin wrappers over the Umeng MobclickAgent analytics calls that log and swallow any exception so
 * tracking cannot break the caller, plus a reader for the channel name stored as UMENG_CHANNEL
 * manifest meta-data. startPageTracking and endPageTracking are used in pairs: the first starts
 * page and duration tracking, the second ends both.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.master.vhunter.ui.VhunterApp;
import com.umeng.analytics.MobclickAgent;

public class UmengUtil {

    /**
     * 获取Channel。
     * 
     * @return 默认Channel
     */
    public static String getChannel() {
        // Stays empty when the package lookup fails; relies on VhunterApp.sContext already being
        // set.
        String channel = "";

        try {
            ApplicationInfo appInfo = VhunterApp.sContext.getPackageManager().getApplicationInfo(
                    VhunterApp.sContext.getPackageName(), PackageManager.GET_META_DATA);

            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

    public static void umengOnResume(Context context) {
        try {
        MobclickAgent.onResume(context);
        } catch (Exception e) {
            Log.e("UmengUtil", e.toString());
        }
    }

    public static void umengOnEvent(Context context, String eventId) {
        try {
        MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            Log.e("UmengUtil", e.toString());
        }
    }

    public static void umengOnPause(Context context) {
        try {
        MobclickAgent.onPause(context);
        } catch (Exception e) {
            Log.e("UmengUtil", e.toString());
        }
    }

    public static void startPageTracking(Context context, String pageName) {
        try {
            // A null or empty page name skips page tracking but still records the session resume.
            if (!TextUtils.isEmpty(pageName)) {
                MobclickAgent.onPageStart(pageName); // 统计页面
            }
            MobclickAgent.onResume(context); // 统计时长
        } catch (Exception e) {
            Log.e("UmengUtil", e.toString());
        }
    }

    public static void endPageTracking(Context context, String pageName) {
        try {
            // Same rule as startPageTracking: the page end needs a name, the pause always runs.
            if (!TextUtils.isEmpty(pageName)) {
                MobclickAgent.onPageEnd(pageName);
            }
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            Log.e("UmengUtil", e.toString());
        }
    }
}
