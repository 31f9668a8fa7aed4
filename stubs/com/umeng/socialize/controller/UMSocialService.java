// Stand-in for the social SDK's service (com.umeng.socialize): a plain stand-in; sign-in and sharing answer cancelled unless a test sets the answer.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

public class UMSocialService {

    public static final int STATUS_OK = 200;
    public static final int STATUS_CANCELLED = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private Bundle authAnswer;
    private Map<String, Object> infoAnswer;
    private int shareAnswer = STATUS_CANCELLED;

    UMSocialService() {
    }

    /** For tests: what sign-in gives (null: cancelled), the platform's user info (null: none) and the share status. */
    public void answer(Bundle auth, Map<String, Object> info, int shareStatus) {
        authAnswer = auth;
        infoAnswer = info;
        shareAnswer = shareStatus;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        if (authAnswer != null) {
            listener.onComplete(new Bundle(authAnswer), platform);
        } else {
            listener.onCancel(platform);
        }
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(infoAnswer != null ? STATUS_OK : STATUS_CANCELLED, infoAnswer);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, shareAnswer, new SocializeEntity());
    }

    /** Forgets the platform sign-in kept on this device. */
    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(STATUS_OK, new SocializeEntity());
    }
}
