/*
 * Handles the job-details dialog: submit re-publishes the position when the constructor flag is
 * true and otherwise edits it, while the right button dismisses activity.stopDialog.
 */
package com.master.vhunter.ui.job;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

/**
 * 
 * @ClassName: JobDetailsDialogListener
 * @Description: 发布猎头职位对话框
 * 
 */
class JobDetailsDialogListener implements CommDialogBlue.OnClickListener {

	final JobDetailsMainActivity activity;

	JobDetailsDialogListener(JobDetailsMainActivity activity,boolean flag) {
		this.activity = activity;
		this.isSubmitFlag = flag;
	}

	private final boolean isSubmitFlag;

	@Override
	public void onClick(CommDialogBlue dialog, int position) {
		if (R.id.btnSubmit == position) {
			if (isSubmitFlag) {
				// 重新发布
				activity.presenter.setOfflineStatus(activity.positionId,"1");
			} else {
				// 编辑
				if (activity.positionDetail != null) {
					// A null TradeInfo or any TradeType other than 6 opens the publish screen for
					// editing; only TradeType 6 or a null positionDetail reaches the status call
					// with "0".
					if (activity.positionDetail.TradeInfo == null) {
						activity.openPublishForEdit();
						return;
					}
					if (activity.positionDetail.TradeInfo.TradeType != 6) {
						// 编辑
						activity.openPublishForEdit();
						return;
					}
				}

				activity.presenter.setOfflineStatus(activity.positionId,"0");
			}
		} else if (R.id.btnRight == position) {
			activity.stopDialog.dismiss();
		}

	}

}
