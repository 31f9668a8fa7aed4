/*
 * Restores the gray down arrow on the right of the resume type label each time the ordering popup
 * is dismissed.
 */
package com.master.vhunter.ui.resume;

import android.widget.PopupWindow;

import com.master.jian.R;

class ResumeOrderDismissListener implements PopupWindow.OnDismissListener {
    final HRResumeListOrderActivity owner;

    ResumeOrderDismissListener(HRResumeListOrderActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onDismiss()
    {
    	owner.resumeTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_down_gray, 0);
    }
}
