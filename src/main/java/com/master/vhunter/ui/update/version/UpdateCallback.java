/*
 * Handles the version-check response for UpdateManager.checkUpdate. A ban logs the user out, opens
 * login and finishes the current screen. Otherwise, unless the update is forced, the result is
 * passed to UpdateDBService. If the server's version code is newer, UpdateAlertActivity is opened.
 * Both the error path and the ban path cast the manager's context to Activity, so the manager must
 * be built with an Activity for those paths to work.
 */
package com.master.vhunter.ui.update.version;

import android.app.Activity;
import android.content.Intent;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.AppUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.update.UpdateAlertActivity;
import com.master.vhunter.ui.update.UpdateDBService;
import com.master.vhunter.ui.update.bean.VersionBean;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;

class UpdateCallback implements RequestTask.RequestCallback {

    final UpdateManager owner;
    /**
     * When true, the update prompt shows even for a version already stored under the "alert"
     * preference, and an "up to date" toast appears when there is no version info.
     */
    private final boolean alert;

    UpdateCallback(UpdateManager owner, boolean alert){
        this.owner = owner;
        this.alert = alert;
    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
        return null;
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onError(RequestParams requestParams, Object errorMsg) {
        BaseActivity.onErrorLoginOut((Activity) owner.context, requestParams, errorMsg);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        VersionBean dto = (VersionBean) data;
        // A null Result leads to no action at all.
        if (null != dto.Result) {
            // A ban logs out, opens login and finishes the activity, and the steps below are
            // skipped.
            if (dto.Result.IsBan) {
                AccountHelper.logout(owner.context);
                owner.context.startActivity(new Intent(owner.context, LoginActivity.class));
                ((Activity) owner.context).finish();
                return;
            }

            // The data update service starts when there is no version info or the update is not
            // forced; a forced update skips it.
            if ((dto.Result.Version == null || !dto.Result.Version.ForceFlag)) {
                Logger.error("wx", "UpdateManager启动UpdateDBService.class");
                Intent serviceIntent = new Intent(owner.context, UpdateDBService.class);
                serviceIntent.putExtra("update_info", dto.Result);
                owner.context.startService(serviceIntent);
            }

            if (dto.Result.Version != null) {
                // With installed code 40, server code 42 and alert false, a stored "alert" value
                // of 42 shows no prompt, while 41 or no value (-1) shows one.
                if (AppUtil.getVersionCode(owner.context) < dto.Result.Version.VersionCode
                        && (alert || PreferenceUtils.getPreferences().getInt("alert",-1) != dto.Result.Version.VersionCode)) {
                    Intent intent = new Intent(owner.context, UpdateAlertActivity.class);
                    intent.putExtra("update_info", dto.Result.Version);
                    intent.putExtra("isAlert", alert);
                    owner.context.startActivity(intent);
                    // The zoom transition is applied only when the context is an Activity.
                    if (owner.context instanceof Activity) {
                        ((Activity) owner.context).overridePendingTransition(R.anim.zoom_in,
                                R.anim.zoom_out);
                    }
                }
            } else {
                // A newer app version is not checked here, since there is no version info to
                // compare.
                if (alert)
                    ToastView.showToastLong(R.string.up_to_date);
            }

        }
    }
}
