/*
 * Opens JobRecommendResumeFragmentActivity for one job, passing its PositionID and PositionName
 * with resume_list_state 4. The item is captured at construction, and JobListAdapter2 creates a
 * fresh listener on each bind, so a tap always targets the job currently shown. It reaches the
 * activity through the adapter's package-visible fragment field.
 */
package com.master.vhunter.ui.job.adapter;

import android.content.Intent;
import android.view.View;

import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.resume.JobRecommendResumeFragmentActivity;

class JobRecommendClickListener implements View.OnClickListener {
    private final JobListAdapter2 adapter;
    private final SearchJobList_Item jobItem;

    JobRecommendClickListener(JobListAdapter2 adapter, SearchJobList_Item item) {
        this.adapter = adapter;
        jobItem = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), JobRecommendResumeFragmentActivity.class);
        intent.putExtra("positionID", jobItem.PositionID);
        intent.putExtra("PositionNAME", jobItem.PositionName);
        intent.putExtra("resume_list_state", 4);
        adapter.fragment.getActivity().startActivity(intent);
    }
}
