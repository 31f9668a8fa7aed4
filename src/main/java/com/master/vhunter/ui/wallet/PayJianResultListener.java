/*
 * Payment result callbacks for PayJianActivity. On success it logs the event and sends the app's
 * pay-success broadcast through IntentUtils, with the activity as context. On failure it shows a
 * long toast, and the RespPay data is not read on either path.
 */
package com.master.vhunter.ui.wallet;

import com.base.library.util.Logger;
import com.master.vhunter.ui.wallet.bean.RespPay;
import com.master.vhunter.ui.wallet.view.PayListView;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;

class PayJianResultListener implements PayListView.OnPayClickListener {

    final PayJianActivity activity;

    PayJianResultListener(PayJianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(RespPay data) {
        Logger.warn("wx", "onPaySuccess=========");
        // Other screens learn of the completed payment only through this broadcast; this listener
        // does not change the activity itself.
        IntentUtils.sendPaySuccessBroadcast(activity);
    }

    @Override
    public void onPayFailed(RespPay data) {
        // The toast text says that invoking payment failed and the user should try again later.
        ToastView.showToastLong("调用支付出现异常，请稍后再试！");
    }
}
