/*
 * Logs the user out through AccountHelper, using the fragment's host activity, whenever any dialog
 * button is pressed, since buttonOrder is not checked.
 */
package com.master.vhunter.ui.set;


import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.view.CommonDialog;

class LogoutConfirmListener implements CommonDialog.OnClickListener
{
    final SetFragment setFragment;
    LogoutConfirmListener(SetFragment fragment){
        this.setFragment = fragment;
    }

    @Override
    public void onClick(CommonDialog dialog, int buttonOrder)
    {
        AccountHelper.logout(setFragment.getActivity());
    }
}
