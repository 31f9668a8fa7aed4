/*
 * Payment result callbacks for PayResumeServiceActivity. On success the activity shows its
 * password dialog, whose submit button sends the deposit request. On failure a long toast is
 * shown.
 */
package com.master.vhunter.ui.wallet;

import com.master.vhunter.ui.wallet.bean.RespPay;
import com.master.vhunter.ui.wallet.view.PayListView;
import com.master.vhunter.util.ToastView;

class PayResumeServiceResultListener implements PayListView.OnPayClickListener {

    final PayResumeServiceActivity activity;

    PayResumeServiceResultListener(PayResumeServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(RespPay data) {
        // The RespPay data is ignored, and the activity decides what the password dialog does
        // next.
        activity.showPasswordDialog();
    }

    @Override
    public void onPayFailed(RespPay data) {
        ToastView.showToastLong("调用支付出现异常，请稍后再试！");
    }
}
