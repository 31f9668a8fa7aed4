/*
 * Receives the result of a social authorisation for the account screen: on status 200 with a
 * non-null map, it fills the activity's access token and open user ID from the map where they are
 * missing, then asks the activity's presenter to bind the account.
 */
package com.master.vhunter.ui.me;

import android.text.TextUtils;

import com.base.library.util.Logger;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * 授权回调
 */
class OauthAuthListener implements
        SocializeListeners.UMDataListener {
    final CountManagerActivity activity;

    OauthAuthListener(CountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger.debug("sns", "onStart()=授权之后的信息=======");
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // 授权信息含有令牌，只记录字段名
        Logger.info("sns", "onComplete()=授权之后的信息=======" + (info != null ? info.keySet() : null));
        if (status == 200 && info != null) {
            Object uid = info.get("uid");
            Object unionid = info.get("unionid");
            Object accessToken = info.get("access_token");
            //授权成功后，accessToken和openId如果之前添加授权中已经获取，这里就不再获取
            if (TextUtils.isEmpty(activity.accessToken)) {
                if (accessToken != null)
                    activity.accessToken = accessToken.toString();
                Logger.debug("sns", "获取新的OpenToken==============");
            }

            //平台4用授权获取的unionid替换openid
            if (activity.platform == SnsUserInfo.SNS_STATE_WX && unionid != null)
                activity.openUserId = unionid.toString();
            else if (TextUtils.isEmpty(activity.openUserId) && uid != null)
                activity.openUserId = uid.toString();

            // Binding runs even when the map held no token, in which case the activity's existing
            // accessToken value is sent unchanged.
            activity.collectPresenter.bindAccount(activity.platform, activity.openUserId, activity.accessToken);
        }
    }

}
