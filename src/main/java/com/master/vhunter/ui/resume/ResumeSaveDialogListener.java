/*
 * Handles the post-save dialog. Submit records fromType 10, copies result.Result into
 * resumeDetails.PersonalNo only if that is empty, and dismisses; the right button dismisses and
 * then finishes the activity.
 */
package com.master.vhunter.ui.resume;

import android.text.TextUtils;

import com.base.library.bean.CommResBeanBoolean;
import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class ResumeSaveDialogListener implements CommDialogBlue.OnClickListener {
    final HRResumeAndOrEditActivity owner;
    private final CommResBeanBoolean result;
    private final CommDialogBlue dialog;

    ResumeSaveDialogListener(HRResumeAndOrEditActivity activity, CommResBeanBoolean result, CommDialogBlue dialog)
    {
    	super();
        owner = activity;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommDialogBlue commdialogblue, int i)
    {
    	if(R.id.btnSubmit == i){
    		owner.fromType = 10;

    		// TextUtils.isEmpty treats null and "" alike, so either is replaced by the response
    		// value.
    		if(TextUtils.isEmpty(owner.resumeDetails.PersonalNo)){
    			owner.resumeDetails.PersonalNo = result.Result;
    		}
    		dialog.dismiss();
    	}else if(R.id.btnRight == i){
    		dialog.dismiss();
    		owner.finish();
    	}
    }
}
