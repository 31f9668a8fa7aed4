// Stand-in for the social SDK's service factory (com.umeng.socialize).
package com.umeng.socialize.controller;

import android.app.ActivityThread;
import android.app.Application;

public class UMServiceFactory {

    private static UMSocialService service;
    private static Application app;

    /** One service for the running application, whatever the descriptor: a new application starts with no answers set. */
    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        Application current = ActivityThread.currentApplication();
        if (service == null || app != current) {
            service = new UMSocialService();
            app = current;
        }
        return service;
    }
}
