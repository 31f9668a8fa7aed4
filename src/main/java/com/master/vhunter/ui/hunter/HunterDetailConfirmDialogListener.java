/*
 * Any click on the CommonDialog, whatever its id, calls jobPresenter.setFocus with the fragment's
 * userNo and "0".
 */
package com.master.vhunter.ui.hunter;

import com.master.vhunter.view.CommonDialog;

class HunterDetailConfirmDialogListener implements CommonDialog.OnClickListener {

    public void onClick(CommonDialog arg0, int arg1) {
        fragment.jobPresenter.setFocus(fragment.userNo, "0");
    }

    HunterDetailConfirmDialogListener(HunterDetailFragment fragment) {
        this.fragment = fragment;
    }

    final HunterDetailFragment fragment;
}
