/*
 * Handles the confirm click of the dialog for one list entry: the entry at the stored position is
 * sent back under "RESULTBEAN" with RESULT_OK, and the activity then closes.
 */
package com.master.vhunter.ui.job;

import android.app.Activity;
import android.content.Intent;

import com.master.vhunter.view.CommonDialog;

import java.io.Serializable;

/**
 *
 * @ClassName IntoJobNameDialogListener
 * @Description: 公司名称对话框事件
 *
 */
class IntoJobNameDialogListener implements CommonDialog.OnClickListener {

	final IntoJobNameActivity activity;
	/**
	 * 当前点击项目
	 */
	private final int position;

	IntoJobNameDialogListener(IntoJobNameActivity activity,int p)
	{
		this.activity = activity;
		this.position = p;
	}

	@Override
	public void onClick(CommonDialog dialog, int positiveResult) {
		Intent result = new Intent();
		// The position is resolved against jobDetailsList only at click time, and the cast
		// requires that element to implement Serializable.
		result.putExtra("RESULTBEAN", (Serializable) activity.jobDetailsList.get(position));
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
