/*
 * Handles the download-resume dialog. Only the submit button (R.id.btnSubmit) acts: it opens
 * PayResumeServiceActivity with the recommendation, resume and trade ids, plus the service fee and
 * odd deposit read from the activity's resumeDetails. Any other button does nothing here.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;
import com.master.vhunter.view.CommonDialog;

/**
 * 下载简历（查看联系方式）对话框：确认后打开服务费支付页。
 */
class ContactDialogListener implements CommonDialog.OnClickListener {
    final ResumeDetailsFriendActivity activity;

    ContactDialogListener(ResumeDetailsFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        if (which == R.id.btnSubmit) {
            // resumeDetails and its Trade must be loaded before the dialog is confirmed, because
            // every extra is read from them.
            Intent intent = new Intent(activity, PayResumeServiceActivity.class);
            intent.putExtra("recommendId", activity.resumeDetails.RecommendID);
            intent.putExtra("ResumeID", activity.resumeDetails.PersonalNo);
            intent.putExtra("tradeid", activity.resumeDetails.Trade.TradeId);
            intent.putExtra("feedbacktype", "9");
            intent.putExtra("resume_pay_money_price", activity.resumeDetails.Trade.ServiceFees);
            intent.putExtra("resume_pay_money_odd_deposit", activity.resumeDetails.Trade.OddDeposit);
            activity.startActivity(intent);
        }
    }
}
