/*
 * Dialog button handler that opens PayJianActivity when the dialog's submit button is pressed,
 * passing a fixed pay_type extra. Clicks on any other button id do nothing.
 */
package com.master.vhunter.ui.wallet;

import android.app.Activity;
import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class PayJianDialogListener implements CommDialogBlue.OnClickListener {

	private final Activity activity;

	PayJianDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CommDialogBlue dialog, int which) {
		// Only R.id.btnSubmit is handled, so cancel-style buttons just fall through without
		// starting anything.
		switch (which) {
		case R.id.btnSubmit:
			Intent intent = new Intent();
			intent.setClass(activity, PayJianActivity.class);
			// PayJianActivity receives this fixed integer under the "pay_type" key.
			intent.putExtra("pay_type", 100101);
			activity.startActivity(intent);
			break;
		}
	}
}
