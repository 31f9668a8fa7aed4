/*
 * Applies a work-status filter chosen from the popup. It shows the refresh indicator, looks up the
 * chosen entry, reloads page 1 for that status and the activity's position, then closes the popup.
 */
package com.master.vhunter.ui.resume;

import android.view.View;
import android.widget.AdapterView;

import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;

class ResumeFilterItemClickListener implements AdapterView.OnItemClickListener {
    final HRResumeListManagerActivity owner;
    private final MutlipeValueBean_Result result;

    ResumeFilterItemClickListener(HRResumeListManagerActivity activity, MutlipeValueBean_Result result)
    {
    	super();
        owner = activity;
        this.result = result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// Started before the request, so the list shows loading while it runs.
    	owner.resumeListView.startShowToRefresh();
		// The position indexes getFilterWorkStatus, so the shown list must be in that order.
		BaseTextValueBean tempFilterWValue = result.getFilterWorkStatus().get(position);

		// Page 1 because a new filter replaces the list; the entry's Key and Value are both
		// passed.
		owner.getResumePresenter().loadResumeListByStatus(1, false, tempFilterWValue.Key, tempFilterWValue.Value, owner.positionId);
		owner.filterPopup.dismiss();
    }
}
