/*
 * Handles the buttons of the dialog that RoleUpdateCallback shows when the role request returns
 * -1. The submit button opens AuthPeopleActivity, the right button closes the stored dialog, and
 * any other id does nothing.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.auth.AuthPeopleActivity;
import com.master.vhunter.view.CommonDialog;

class AuthDialogListener implements CommonDialog.OnClickListener {
    final RoleUpdateCallback parent;
    private final Activity act;
    private final CommonDialog dialog;

    AuthDialogListener(RoleUpdateCallback roleUpdateCallback, Activity act, CommonDialog dialog) {
        parent = roleUpdateCallback;
        this.act = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommonDialog dialog, int id) {
        if (R.id.btnSubmit == id) {// 申请认证
            act.startActivity(new Intent(act, AuthPeopleActivity.class));
        } else if (R.id.btnRight == id) {// 取消
            // Closes the dialog given at construction. RoleUpdateCallback passes the same instance
            // that it shows.
            this.dialog.dismiss();
        }
    }
}
