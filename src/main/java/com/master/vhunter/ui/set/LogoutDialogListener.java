package com.master.vhunter.ui.set;


import com.master.jian.R;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.view.CommDialogBlue;

class LogoutDialogListener implements CommDialogBlue.OnClickListener
{
    final SetActivity setActivity;
    LogoutDialogListener(SetActivity activity){
        this.setActivity = activity;
    }

    @Override
    public void onClick(CommDialogBlue dialog, int btnId)
    {
        // btnSubmit finishes the page and then calls logout with it. btnRight only closes the
        // dialog.
        if (R.id.btnSubmit == btnId)
        {
            setActivity.finish();
            AccountHelper.logout(setActivity);
        }else if (R.id.btnRight == btnId)
        {
           setActivity.logoutDialog.dismiss();
        }
    }
}
