/*
 * When the submit button is pressed, opens SecurityActivity with the job item's TradeId, its
 * Reward as pay_Money and a fixed pay_type of 100100. Other buttons do nothing.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.content.Intent;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.job.SecurityActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.view.CommonDialog;

class SecurityClickListener implements CommonDialog.OnClickListener {

    private final Activity act;
    private final SearchJobList_Item item;

    SecurityClickListener(Activity act, SearchJobList_Item item) {
        this.act = act;
        this.item = item;
    }

    @Override
    public void onClick(CommonDialog dialog, int id) {
        // item must be non-null here, because its fields are read without a check.
        if (R.id.btnSubmit == id) {// 提交
            Intent intent = new Intent(act,
                    SecurityActivity.class);

            intent.putExtra("tradeid", item.TradeId);
            intent.putExtra("pay_type", 100100);
            intent.putExtra("pay_Money", item.Reward);

            Logger.info("kai","adapter  支付的钱=="+item.Reward);
            act.startActivity(intent);
        }
    }

}
