/*
 * Handles the buttons of a CommonDialog for ComplaintActivity. Only the button with id btnSubmit
 * acts, calling the service phone number stored in UserSession; any other id does nothing.
 */
package com.master.vhunter.ui.service;

import android.content.Intent;
import android.net.Uri;

import com.master.jian.R;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

class CallPhoneListener implements CommonDialog.OnClickListener {

    final ComplaintActivity activity;

    CallPhoneListener(ComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        switch (which) {
            case R.id.btnSubmit:
                Uri uri = Uri.parse("tel:" + UserSession.getServicePhone(activity));
                // ACTION_CALL places the call at once instead of opening the dialer, and on
                // Android it needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                activity.startActivity(intent);
                break;
        }
    }
}
