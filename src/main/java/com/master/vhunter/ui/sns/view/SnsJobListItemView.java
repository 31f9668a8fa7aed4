/*
 * Renders a feed item that lists several jobs in a non-scrolling list. A more/less icon flips the
 * item's IsAll flag and rebinds the row. Tapping a job opens its detail screen, with a flag saying
 * whether the viewer may subscribe to it.
 */
package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.library.util.CollectionUtil;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.sns.adapter.JobListAdapter;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_PositionText;
import com.master.vhunter.util.UserSession;

public class SnsJobListItemView extends SnsItemBaseView implements AdapterView.OnItemClickListener {

    private ListView jobListView;
    private ImageView moreImage;

    public SnsJobListItemView(Context context) {
        super(context, null, R.layout.sns_item_job_list);
    }

    @Override
    void initViews() {
        super.initViews();

        jobListView = (NoScrollListView) findViewById(R.id.nLvJobList);
        jobListView.setOnItemClickListener(this);
        moreImage = (ImageView) findViewById(R.id.ivMore);
        moreImage.setOnClickListener(this);
    }

    @Override
    public void setSnsItem(SnsList_Result_List item) {
        if (item != null) {
            super.setSnsItem(item);

            if (!CollectionUtil.isListEmpty(item.PositionText)) {
                int size = item.PositionText.size();
                // Two jobs or fewer need no toggle. From three jobs up the icon shows, using the
                // end image when the full list is expanded.
                if (size < 3) {
                    moreImage.setVisibility(View.GONE);
                }
                else {
                    moreImage.setVisibility(View.VISIBLE);
                    if (item.IsAll) {
                        moreImage.setImageResource(R.drawable.details_more_end);
                    } else {
                        moreImage.setImageResource(R.drawable.details_more);
                    }
                }

                JobListAdapter jobListAdapter;

                BaseAdapter baseAdapter = (BaseAdapter) jobListView.getAdapter();
                // The list adapter is created on the first bind and reused afterwards; only the
                // reuse path sets the visible count.
                if (baseAdapter == null) {
                    jobListAdapter = new JobListAdapter(hostContext);
                    jobListAdapter.setPositions(item.PositionText);
                    jobListView.setAdapter(jobListAdapter);
                } else {
                    jobListAdapter = (JobListAdapter)baseAdapter;
                    jobListAdapter.setPositions(item.PositionText);
                    // Expanded shows every job, for example 5 of 5; collapsed caps the list at 2
                    // rows.
                    if (item.IsAll) {
                        jobListAdapter.count = size;
                    } else {
                        jobListAdapter.count = 2;
                    }
                    jobListAdapter.notifyDataSetChanged();
                }

            }
            else {
                jobListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the shared item, so the expanded state survives when the row is
        // rebound later.
        snsItem.IsAll = !snsItem.IsAll;
        setSnsItem(snsItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (snsItem != null && !CollectionUtil.isListEmpty(snsItem.PositionText)) {
            // Position indexes the item's full job list, in the same order that was given to the
            // adapter.
            final SnsList_Result_List_PositionText jb = snsItem.PositionText.get(position);
            Intent intent = new Intent();
            intent.setClass(hostContext, JobDetailsMainActivity.class);
            intent.putExtra("positionID", jb.PositionNo);
            // A viewer without a session may subscribe. A signed-in viewer may subscribe unless
            // the item's UserID matches their own.
            if(!UserSession.hasUserInfo(getContext())){
                intent.putExtra("isOrder", true);
            }else{
                intent.putExtra("isOrder", !(snsItem.UserID.equals(UserSession.getUserInfo(hostContext).UserID) ));//自己不能订阅
            }
            hostContext.startActivity(intent);
        }
    }
}
