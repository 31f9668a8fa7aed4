/*
 * Dialog click listener made by JobRequests.showOfflineConfirm. Only a btnSubmit click calls the
 * owner's setOfflineStatus with "1"; every other button does nothing.
 */
package com.master.vhunter.ui.job.presenter;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class OfflineConfirmListener implements CommonDialog.OnClickListener {
    private final String positionId;
    final JobRequests owner;

    OfflineConfirmListener(JobRequests jobRequests, String positionId) {
        owner = jobRequests;
        this.positionId = positionId;
    }

    @Override
    public void onClick(CommonDialog dialog, int btnId) {
        if (R.id.btnSubmit == btnId) {
            owner.setOfflineStatus(positionId, "1");
        }
    }

}
