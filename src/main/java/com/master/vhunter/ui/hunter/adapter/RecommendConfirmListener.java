/*
 * When the dialog reports btnSubmit, it calls requestResumeContact on the adapter's resumeHelper
 * for the stored resume. The adapter is passed as callback, so its onSuccess gets the reply; any
 * other button does nothing.
 */
package com.master.vhunter.ui.hunter.adapter;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.view.CommonDialog;

class RecommendConfirmListener implements CommonDialog.OnClickListener {
	private final ResumeList_Result_Resumes resume;
	final ResumeReceiveAdapter outerAdapter;

	RecommendConfirmListener(ResumeReceiveAdapter outerAdapter, ResumeList_Result_Resumes resume) {
		this.outerAdapter = outerAdapter;
		this.resume = resume;
	}

	@Override
	public void onClick(CommonDialog dialog, int button) {
		switch (button) {
		case R.id.btnSubmit:
			//这个是点击了确定的按钮之后做的事情
			outerAdapter.resumeHelper.requestResumeContact(resume, outerAdapter);
			break;
		}
	}
}
