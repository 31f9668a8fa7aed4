/*
 * Handles the answer to the role request sent by RewardUtils.checkRoleType. Only a successful
 * CommResBeanBoolean is acted on. A Result of -1 opens a dialog whose AuthDialogListener leads to
 * AuthPeopleActivity. Any other Result is parsed as the new RoleType, saved through UserInfoDao
 * and into the app's userInfo. Then the reward dialog opens with the type, item and order from the
 * original call. Errors and other result types are ignored.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.view.Gravity;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.view.CommonDialog;

class RoleUpdateCallback implements RequestCallback {

    private final Activity act;
    private final int type;

    private final SearchJobList_Item item;
    private final OrderBean mOrderBean;

    RoleUpdateCallback(Activity act, int type, SearchJobList_Item item, OrderBean mOrderBean) {
        this.act = act;
        this.type = type;

        this.item = item;
        this.mOrderBean = mOrderBean;
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean res = (CommResBeanBoolean) result;
            if (res.isCodeSuccess()) {
                // Compared as a string, so only exactly -1 leads to the apply dialog.
                if (res.Result.equals("-1")) {
                    CommonDialog dialog = new CommonDialog(act);
                    dialog.setTitleText(R.string.UpdateAlertActivity_Title);
                    dialog.setBtnLeft(R.string.rca_wyrz);
                    dialog.setMessage(R.string.rca_wyrz_text);
                    dialog.setMsgGravity(Gravity.CENTER);
                    dialog.setBtnRight(R.string.cancel);
                    dialog.setOnClickListener(new AuthDialogListener(this, act, dialog));
                    dialog.show();
                } else {
                    // Result must be an integer string here, or parseInt throws
                    // NumberFormatException. The stored row is updated first, then the in-memory
                    // user, and the reward dialog opens only after both.
                    UserInfoDao.updateUserColumn(UserSession.getUserId(), "RoleType", Integer.valueOf(Integer.parseInt(res.Result)));
                    VhunterApp.getApp(act).userInfo.RoleType=Integer.parseInt(res.Result);
                    RewardUtils.showRewardDialog(type, act, item,mOrderBean);
                }

            }
        }
    }

    @Override
    public void onError(RequestParams params, Object result) {

    }
}
