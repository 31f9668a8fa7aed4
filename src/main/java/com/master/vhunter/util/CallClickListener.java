/*
 * Places a phone call when the call dialog's submit button is pressed. The stored number is
 * wrapped as a tel: URI and started with ACTION_CALL from the stored context, and any other button
 * does nothing.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class CallClickListener implements CommonDialog.OnClickListener {

    private final String pho;
    private final Context mContext;

    CallClickListener(String pho, Context mContext) {
        this.pho = pho;
        this.mContext = mContext;
    }

    @Override
    public void onClick(CommonDialog dialog, int id) {
        if (R.id.btnSubmit == id) {
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + pho));
            mContext.startActivity(intent);
        }
    }
}
