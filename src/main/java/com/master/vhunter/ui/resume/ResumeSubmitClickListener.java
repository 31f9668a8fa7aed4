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
    public void onClick(CommonDialog commondialog, int i)
    {
    	// Only the submit button submits the resume. Other button ids do nothing.
    	if( R.id.btnSubmit == i) {
			owner.resumePresenter.requestResumeContact(owner.resume, owner);
    	}
    }
}
