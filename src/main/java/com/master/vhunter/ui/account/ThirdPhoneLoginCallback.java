/*
 * Handles the reply to a login request started from ThirdPhoneActivity, reading the phone,
 * password, identity type, SNS user and request helper straight from that activity. Before
 * sending, onPreExecute encrypts the parameters; on a Code 0 reply with a result it stores
 * preference flags, fills a missing avatar, hands the user to AccountHelper.onLoginSuccess and
 * closes the activity. Errors go to BaseActivity.onErrorLoginOut.
 */
package com.master.vhunter.ui.account;

import android.text.TextUtils;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ThirdPhoneLoginCallback implements RequestTask.RequestCallback {
    final ThirdPhoneActivity activity;

    ThirdPhoneLoginCallback(final ThirdPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        UserInfo model = (UserInfo) result;
        // When isCodeSuccess is false nothing is saved or shown; when it is true but Code is not
        // 0, the sns_bind_fail toast appears.
        if (model.isCodeSuccess()) {
            if (model.Code == 0) {
                // 登录成功
                UserInfo_Result user = model.Result;
                // A null Result is ignored: no preferences are written and the activity stays
                // open.
                if (user != null) {
                    PreferenceUtils.getPreferences().edit()
                            .putBoolean("al", true).commit();
                    PreferenceUtils.getPreferences().edit().putString("u", activity.phone).commit();
                    // The stored flag is the inverse of IsPrivate, so IsPrivate false stores true.
                    PreferenceUtils.getPreferences().edit().putBoolean("isTel", !user.IsPrivate).commit();
                    // An empty server avatar is replaced by the SNS profile image URL before the
                    // user is passed on.
                    if (TextUtils.isEmpty(user.Avatar)) {
                        user.Avatar = activity.snsUser.imgUrl;
                    } else {
                        Logger.debug("sns", "图像不为空Avatar==============" + user.Avatar);
                    }

                    // The last argument depends on identityType: 1 passes 3, 0 passes 7, and any
                    // other value passes 8.
                    if (activity.identityType == 1) {
                         AccountHelper.onLoginSuccess(activity, user, null, activity.password, 3);
                    } else if (activity.identityType == 0) {
                         AccountHelper.onLoginSuccess(activity, user, null, activity.password,7);
                    } else {
                         AccountHelper.onLoginSuccess(activity, user, null, activity.password,8);
                    }
                    activity.finish();
                    // The Sina profile request runs after finish, through the activity's
                    // accountRequest field.
                    if (SHARE_MEDIA.SINA == activity.snsUser.media) {
                        activity.accountRequest.requestSinaUserInfo(activity.snsUser);
                    }
                }
            } else {
                ToastView.showToastShort(R.string.sns_bind_fail);
            }
        }
    }

    @Override
    public void onError(RequestParams requestParams, Object result) {
        BaseActivity.onErrorLoginOut(activity, requestParams, result);
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // The parameters are encrypted before the request is sent, and null is returned.
        PasswordEncryptor.encryptParams(params);
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {
    }
}
