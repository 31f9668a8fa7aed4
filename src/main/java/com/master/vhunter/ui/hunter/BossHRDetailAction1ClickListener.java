/*
 * Dialog handler that calls hrRequest.updateBoleStatus938 with the shop's UserNo and status 1 only
 * when btnSubmit is pressed. Every other id does nothing, and the dialog is not dismissed here.
 */
package com.master.vhunter.ui.hunter;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class BossHRDetailAction1ClickListener implements CommDialogBlue.OnClickListener {

    public void onClick(CommDialogBlue dialog, int id) {
        switch (id) {
            case R.id.btnSubmit:
                activity.hrRequest.updateBoleStatus938(activity.shopInfo.UserNo, 1);
                break;
            default:
                break;
        }
    }

    BossHRDetailAction1ClickListener(BossHRDetailActivity activity) {
        this.activity = activity;
    }

    final BossHRDetailActivity activity;
}
