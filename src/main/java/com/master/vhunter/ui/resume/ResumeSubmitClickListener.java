/*
 * On the CommonDialog's submit button, asks the activity's resumePresenter for the contact of
 * owner.resume, passing the activity as the second argument; other buttons are ignored.
 */
package com.master.vhunter.ui.resume;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class ResumeSubmitClickListener implements CommonDialog.OnClickListener {
    final ResumeDetailsMyFragmentActivity owner;

    ResumeSubmitClickListener(ResumeDetailsMyFragmentActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which)
    {
    	if( R.id.btnSubmit == which) {
			owner.resumePresenter.requestResumeContact(owner.resume, owner);
    	}
    }
}
