/*
 * Dialog callback for RecommendPostaCommentActivity that opens UserInfoActivity for any button,
 * ignoring which; the dialog is not dismissed here.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;

import com.master.vhunter.ui.me.UserInfoActivity;
import com.master.vhunter.view.CommonDialog;

class UserInfoDialogListener implements CommonDialog.OnClickListener {
    final RecommendPostaCommentActivity activity;

    UserInfoDialogListener(RecommendPostaCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }
}
