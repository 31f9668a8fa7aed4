/*
 * Payment result callbacks for PayResumeRewardActivity. A successful payment moves on to the
 * activity's password dialog, which leads to the deposit submission. A failure only shows a long
 * toast.
 */
package com.master.vhunter.ui.wallet;

import com.master.vhunter.ui.wallet.bean.RespPay;
import com.master.vhunter.ui.wallet.view.PayListView;
import com.master.vhunter.util.ToastView;

class PayResumeRewardResultListener implements PayListView.OnPayClickListener {

    final PayResumeRewardActivity activity;

    PayResumeRewardResultListener(PayResumeRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(RespPay data) {
        // The password step comes only after payment succeeds, so the deposit is never submitted
        // for a failed payment.
        activity.showPasswordDialog();
    }

    @Override
    public void onPayFailed(RespPay data) {
        ToastView.showToastLong("调用支付出现异常，请稍后再试！");
    }
}
