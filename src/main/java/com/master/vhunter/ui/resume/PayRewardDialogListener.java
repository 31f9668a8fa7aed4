/*
 * Handles the pay-reward dialog. The submit button opens PayResumeRewardActivity with the same ids
 * as the service-fee dialog, feedback type 11 and a fixed pay_type; other buttons do nothing.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.wallet.PayResumeRewardActivity;
import com.master.vhunter.view.CommonDialog;

/**
 * 支付赏金对话框：确认后打开赏金支付页，支付成功后该页广播刷新简历详情。
 */
class PayRewardDialogListener implements CommonDialog.OnClickListener {
    final ResumeDetailsFriendActivity activity;

    PayRewardDialogListener(ResumeDetailsFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        if (which == R.id.btnSubmit) {
            Intent intent = new Intent(activity, PayResumeRewardActivity.class);
            intent.putExtra("recommendId", activity.resumeDetails.RecommendID);
            intent.putExtra("ResumeID", activity.resumeDetails.PersonalNo);
            intent.putExtra("tradeid", activity.resumeDetails.Trade.TradeId);
            intent.putExtra("feedbacktype", "11");
            intent.putExtra("pay_type", 100100);
            // The reward amount is the trade's ServiceFees, the same field the service-fee dialog
            // sends as its price; resumeDetails and Trade must be loaded first.
            intent.putExtra("resume_pay_money_reward", activity.resumeDetails.Trade.ServiceFees);
            intent.putExtra("resume_pay_money_odd_deposit", activity.resumeDetails.Trade.OddDeposit);
            activity.startActivity(intent);
        }
    }
}
