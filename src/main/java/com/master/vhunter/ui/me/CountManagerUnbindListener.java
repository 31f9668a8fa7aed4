/*
 * Handles the unbind confirmation dialog on the account screen: only the submit button acts,
 * calling the activity presenter's unbindAccount with the OpenAuth and OpenUserID of the result
 * captured at construction and null as the third argument.
 */
package com.master.vhunter.ui.me;

import com.master.jian.R;
import com.master.vhunter.ui.me.bean.UserSnsInfo_Result;
import com.master.vhunter.view.CommonDialog;

class CountManagerUnbindListener implements CommonDialog.OnClickListener {
    final CountManagerActivity activity;
    private final UserSnsInfo_Result result;
    CountManagerUnbindListener(CountManagerActivity activity, UserSnsInfo_Result result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        if (R.id.btnSubmit == which) {
            activity.collectPresenter.unbindAccount(result.OpenAuth, result.OpenUserID, null);
        }
    }
}
