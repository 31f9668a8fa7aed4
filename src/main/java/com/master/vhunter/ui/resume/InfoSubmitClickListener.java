/*
 * On the CommonDialog's submit button, asks the fragment's presenter to request contact for its
 * resume, passing the fragment as the second argument; other buttons do nothing.
 */
package com.master.vhunter.ui.resume;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class InfoSubmitClickListener implements CommonDialog.OnClickListener {
    final ResumeDetailsMyInfoFragment owner;

    InfoSubmitClickListener(ResumeDetailsMyInfoFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public void onClick(CommonDialog dialog, int which)
    {
    	if( R.id.btnSubmit == which) {
    		owner.presenter.requestResumeContact(owner.resume, owner);
    	}
    }
}
