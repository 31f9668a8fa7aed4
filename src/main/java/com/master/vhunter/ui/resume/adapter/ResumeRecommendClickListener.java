/*
 * Listener for the close confirmation dialog built by ResumeListAdapter3. Only the submit button
 * calls the fragment presenter's requestResumeContact with the resume. The adapter is passed as
 * the request callback, so its onSuccess updates the row.
 */
package com.master.vhunter.ui.resume.adapter;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.view.CommonDialog;

/**
 * 确认对话框的点击事件
 */
class ResumeRecommendClickListener implements CommonDialog.OnClickListener {
	final ResumeListAdapter3 adapter;
	private final ResumeList_Result_Resumes resume;

	ResumeRecommendClickListener(ResumeListAdapter3 adapter, ResumeList_Result_Resumes resume) {
		this.adapter = adapter;
		this.resume = resume;
	}

	@Override
	public void onClick(CommonDialog dialog, int which) {
		if (R.id.btnSubmit == which) {
			adapter.fragment.getPresenter().requestResumeContact(resume, adapter);
		}
	}
}
