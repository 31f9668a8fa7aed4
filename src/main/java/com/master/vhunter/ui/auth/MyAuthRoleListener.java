/*
 * Receives the role reply requested by MyAuthActivity; only onSuccess acts, and the other
 * callbacks are empty. A successful reply whose Result parses to a positive integer is written to
 * the stored user's RoleType column and to the app's cached user, keeping the two in step. Zero or
 * a negative value leaves both unchanged.
 */
package com.master.vhunter.ui.auth;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.util.UserSession;

class MyAuthRoleListener implements RequestTask.RequestCallback {
    final MyAuthActivity activity;

    MyAuthRoleListener(MyAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestParams params, Object object) {
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        if (object instanceof CommResBeanBoolean) {
            CommResBeanBoolean roleResult = (CommResBeanBoolean) object;
            // Result arrives as a string and is parsed each time it is used; e.g. "200" sets
            // RoleType to 200 in both places.
            if (roleResult.isCodeSuccess()
                    && Integer.parseInt(roleResult.Result) > 0) {
                UserInfoDao.updateUserColumn(
                        UserSession.getUserId(),
                        "RoleType",
                        Integer.parseInt(roleResult.Result));
                VhunterApp.getApp(activity).userInfo.RoleType = Integer
                        .parseInt(roleResult.Result);
            }
        }
    }
}
