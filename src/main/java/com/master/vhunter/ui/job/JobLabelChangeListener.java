/*
 * Binds one label view to the activity: when that view reports a change, onLabelClick receives
 * both the view given at construction and the new content.
 */
package com.master.vhunter.ui.job;

import com.master.vhunter.view.CustomRedTV;

/**
 * 
 * @ClassName: JobLabelChangeListener
 * @Description: 职位选项卡变化事件
 * 
 */
class JobLabelChangeListener implements CustomRedTV.OnClickChangeListener {

	final JobLabelActivity activity;
	private final CustomRedTV tv;

	JobLabelChangeListener(JobLabelActivity activity, CustomRedTV v) {
		this.activity = activity;
		this.tv =v;
	}

	@Override
	public void onClickChange(String content) {
		activity.onLabelClick(tv, content);
	}

}
