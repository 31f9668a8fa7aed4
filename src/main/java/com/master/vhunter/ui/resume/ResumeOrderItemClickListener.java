/*
 * Handles a choice in the ordering popup. It starts the refresh indicator, reloads page 1 sorted
 * by the chosen item, shows the item's Value in the type label and closes the popup.
 */
package com.master.vhunter.ui.resume;

import android.view.View;
import android.widget.AdapterView;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;

class ResumeOrderItemClickListener implements AdapterView.OnItemClickListener {
    final HRResumeListOrderActivity owner;

    ResumeOrderItemClickListener(HRResumeListOrderActivity activity)
    {
    	super();
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long arg3)
    {
    	owner.listView.startShowToRefresh();

		BaseTextValueBean tempBaseTextValueBean = owner.feedbackItems.get(index);

		// The three listed Value labels send the fixed key "101" and also store it in
		// workExperienceKey; any other item sends its own Key and leaves workExperienceKey
		// unchanged.
		if ("未处理".equals(tempBaseTextValueBean.Value) || "已查阅".equals(tempBaseTextValueBean.Value) || "待反馈".equals(tempBaseTextValueBean.Value)) {
			owner.workExperienceKey = "101";
			owner.getPresenter().loadResumeListSorted(1, false, -1, null, "101");
		} else {
			owner.getPresenter().loadResumeListSorted(1, false, -1, null, tempBaseTextValueBean.Key);
		}
		owner.resumeTypeText.setText(tempBaseTextValueBean.Value);
		owner.popupWindow.dismiss();
    }
}
