/*
 * Handles the confirm dialog shown while editing a resume. Submit finishes the activity and
 * dismisses the dialog, the right button only dismisses it, and any other id leaves it open.
 */
package com.master.vhunter.ui.resume;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class ResumeEditDialogListener implements CommDialogBlue.OnClickListener {
    final HRResumeAndOrEditActivity owner;
    private final CommDialogBlue dialog;

    ResumeEditDialogListener(HRResumeAndOrEditActivity activity, CommDialogBlue dialog)
    {
    	super();
        owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommDialogBlue commdialogblue, int i)
    {
    	if(R.id.btnSubmit == i){
    		owner.finish();
    		dialog.dismiss();
    	}else if(R.id.btnRight == i){
    		dialog.dismiss();
    	}
    }
}
