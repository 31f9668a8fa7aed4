/*
 * Click handler for the dialog of PayResumeRewardActivity that collects a typed value and submits
 * a deposit. On submit, the dialog's text is stored in activity.tradeNo. Empty input shows a toast
 * and refocuses the field. Otherwise walletApi.submitDeposit is called with the activity's
 * recommendId, tradeNo, feedbackType and totalMoney, and the dialog is dismissed.
 */
package com.master.vhunter.ui.wallet;

import android.text.TextUtils;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;

class PayResumeRewardDialogListener implements CommDialogBlue.OnClickListener {

    final PayResumeRewardActivity activity;
    /**
     * The dialog given at construction time; this is the one dismissed after a submit.
     */
    private final CommDialogBlue dialog;

    PayResumeRewardDialogListener(PayResumeRewardActivity activity, CommDialogBlue dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommDialogBlue dialog, int which) {
        switch (which) {
            case R.id.btnSubmit:
                // The click parameter named dialog hides the field here, so the text is read from
                // the dialog that raised the click.
                activity.tradeNo = dialog.getEditText().getText().toString();
                // The dialog stays open on empty input so the user can type again; the toast asks
                // for the payment password.
                if (TextUtils.isEmpty(activity.tradeNo)) {
                    ToastView.showToastLong("请输入支付密码");
                    dialog.getEditText().requestFocus();
                } else {
                    activity.walletApi.submitDeposit(activity.recommendId,
                                                activity.tradeNo, activity.feedbackType, activity.totalMoney);
                    // Dismissed only after submitDeposit has been called, so a rejected empty
                    // input never closes the dialog.
                    this.dialog.dismiss();
                }
                break;
        }
    }

}
