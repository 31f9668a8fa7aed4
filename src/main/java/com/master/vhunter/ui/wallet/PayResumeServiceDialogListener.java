/*
 * Click handler for the dialog of PayResumeServiceActivity. On submit, the dialog's text is stored
 * in activity.orderId. An empty value gets a toast and refocus. Otherwise walletApi.submitDeposit
 * is called with recommendId, orderId, feedbackType and resumePrice, and the dialog given to the
 * constructor is dismissed.
 */
package com.master.vhunter.ui.wallet;

import android.text.TextUtils;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;

class PayResumeServiceDialogListener implements CommDialogBlue.OnClickListener {

    final PayResumeServiceActivity activity;
    /**
     * The constructor-supplied dialog, dismissed after a successful submit.
     */
    private final CommDialogBlue dialog;

    PayResumeServiceDialogListener(PayResumeServiceActivity activity, CommDialogBlue dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommDialogBlue dialog, int which) {
        switch (which) {
            case R.id.btnSubmit:
                // Reads from the click parameter, which hides the dialog field of the same name,
                // and overwrites orderId on each submit press.
                activity.orderId = dialog.getEditText().getText().toString();
                if (TextUtils.isEmpty(activity.orderId)) {
                    // Empty input keeps the dialog open and shows a toast asking for the login
                    // password.
                    ToastView.showToastLong("请输入登录密码");
                    dialog.getEditText().requestFocus();
                } else {
                    activity.walletApi.submitDeposit(activity.recommendId,
                            activity.orderId, activity.feedbackType, activity.resumePrice);
                    // Closing happens only on the non-empty path, after the deposit request has
                    // been issued.
                    this.dialog.dismiss();
                }
                break;
        }
    }

}
