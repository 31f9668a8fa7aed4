/*
 * Dialog click listener made by JobRequests.showOnlineConfirm. Only a btnSubmit click calls the
 * owner's setOfflineStatus with "0", which also adds validDays 90.
 */
package com.master.vhunter.ui.job.presenter;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class OnlineConfirmListener implements CommonDialog.OnClickListener {
    private final String positionId;
    final JobRequests owner;

    OnlineConfirmListener(JobRequests jobRequests, String positionId) {
        owner = jobRequests;
        this.positionId = positionId;
    }

    @Override
    public void onClick(CommonDialog dialog, int btnId) {
        if (R.id.btnSubmit == btnId) {
            owner.setOfflineStatus(positionId, "0");
        }
    }

}
