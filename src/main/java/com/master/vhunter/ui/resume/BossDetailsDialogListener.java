/*
 * Closes the owning activity's cooperatedDialog when the CommDialogBlue reports its right button;
 * any other button id is ignored.
 */
package com.master.vhunter.ui.resume;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class BossDetailsDialogListener implements CommDialogBlue.OnClickListener {
    final BossResumeDetailsActivity owner;

    BossDetailsDialogListener(BossResumeDetailsActivity activity)
    {
        super();
        owner = activity;
    }

    @Override
    public void onClick(CommDialogBlue dialog, int which)
    {
    	if(R.id.btnRight == which){
    		owner.cooperatedDialog.dismiss();
    	}
    }
}
