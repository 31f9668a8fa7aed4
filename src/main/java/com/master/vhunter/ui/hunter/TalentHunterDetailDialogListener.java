/*
 * Button handler for a CommDialogBlue opened by TalentHunterDetailActivity. The clicked id picks
 * the action: btnSubmit opens TalentMyResumeActivity, btnRight dismisses the activity's dialog
 * field, and any other id does nothing.
 */
package com.master.vhunter.ui.hunter;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.view.CommDialogBlue;

class TalentHunterDetailDialogListener implements CommDialogBlue.OnClickListener {
	final TalentHunterDetailActivity activity;

	TalentHunterDetailDialogListener(TalentHunterDetailActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onClick(CommDialogBlue dialog, int rightOrLeft) {
        if (R.id.btnSubmit == rightOrLeft) {
        	activity.startActivity(new Intent(activity, TalentMyResumeActivity.class));
        } else if (R.id.btnRight == rightOrLeft) {
        	activity.dialog.dismiss();
        }
    }
}
