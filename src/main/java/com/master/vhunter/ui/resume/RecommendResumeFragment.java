/*
 * Shows the recommended resumes with three filters: a time-sort toggle, a progress-state picker
 * and a recommended-job picker. Clicks and picker choices send list requests through the
 * presenter, but state is committed only in onSuccess. There, the page index and sort order are
 * read back from the request params, the sort arrow is redrawn, page 1 replaces the adapter data
 * and later pages append to it. The job list for the picker is fetched on demand, and when it
 * arrives onSuccess re-runs the click handler to open the picker. pickerId records which filter
 * opened the shared UpdateDialog.
 */
package com.master.vhunter.ui.resume;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter3;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.MyRecommendJob_Result;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendResumeFragment extends BaseResumeFragment implements UpdateDialog.OnItemSelectListener {

    /**
     * Holds the id of the last clicked filter view. onItemSelected uses it to decide whether the
     * chosen key is a progress state or a position.
     */
    int pickerId;
    String positionId;
    private TextView timeText;
    String progressStateKey;
    public List<ResumeList_Result_Resumes> resumes;
    public ResumeListAdapter3 adapter;
    private TextView progressStateText;
    private View recommendJobLayout;
    private TextView recommendJobText;
    private UpdateDialog picker;
    private ArrayList<BaseTextValueBean> recommendJobs;
    /**
     * Toggles between 1 and 2, and 2 draws the down arrow. It starts at 2 and is overwritten by
     * each list response.
     */
    int sortOrder = 2;
    /**
     * Holds the last page loaded, as read from the response. RecommendRefreshListener asks for
     * pageIndex + 1 on load-more.
     */
    int pageIndex = 1;
    /**
     * getPresenter is overridden to return this instance, so the base class's private presenter is
     * never created for this fragment.
     */
    private ResumeRequest presenter2;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        timeText = (TextView) view.findViewById(R.id.tvTime);
        view.findViewById(R.id.llTime).setOnClickListener(this);
        recommendJobLayout = view.findViewById(R.id.llRecommendJob);
        recommendJobLayout.setOnClickListener(this);
        view.findViewById(R.id.llProgressState).setOnClickListener(this);
        listView = (PullToRefreshListView) view.findViewById(R.id.lvContent);

        progressStateText = (TextView) view.findViewById(R.id.tvProgressState);
        recommendJobText = (TextView) view.findViewById(R.id.tvRecommendJob);

        if (listView != null) {
            // An empty BitmapDrawable replaces the list selector, so pressed rows show no selector
            // highlight.
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        adapter = new ResumeListAdapter3(null, this);
        adapter.markReachedEnd();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RecommendRefreshListener(this));
        picker = new UpdateDialog(getActivity());
        picker.setOnItemSelectListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Stored before the switch so that a later onItemSelected from the shared picker can tell
        // which filter opened it.
        pickerId = v.getId();
        switch (pickerId) {
        case R.id.llTime:
            // the flipped order is only requested; sortOrder is updated from the response
            int sort = sortOrder == 1 ? 2 : 1;
            listView.startShowToRefresh();
            // The request carries the flipped sort value, while the sortOrder field keeps its old
            // value until onSuccess reads "sort" back.
            getPresenter().loadResumeListSorted(1, false, sort, positionId,
                    progressStateKey);
            break;
        case R.id.llProgressState:
            // Marks the entry whose value matches the label's current text as selected before the
            // picker opens.
            picker.typeAdapter.selectedValue = progressStateText.getText().toString();
            picker.showFor(2, progressStateText, false);
            break;
        case R.id.llRecommendJob:
            // On the first tap with no jobs loaded, this only starts loadMyRecommendJobs, and the
            // picker below still opens with whatever items it has. onSuccess then calls onClick
            // again, and because recommendJobs is now filled, the jobs are copied into the picker,
            // but only if the picker has no items yet.
            if (CollectionUtil.isListEmpty(recommendJobs)) {
                getPresenter().loadMyRecommendJobs();
            } else if (CollectionUtil.isListEmpty(picker.getSearchItems())) {
                picker.setSearchItems(recommendJobs);
            }
            picker.typeAdapter.selectedValue = recommendJobText.getText().toString();
            picker.showFor(1, recommendJobText, false);
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemSelected(UpdateDialog dialog, BaseTextValueBean item) {
        // Only the matching filter key changes, and the other filter and the current sortOrder
        // carry into the new request.
        switch (pickerId) {
        case R.id.llProgressState:
            this.progressStateKey = item.Key;
            break;
        case R.id.llRecommendJob:
            this.positionId = item.Key;
            break;
        }
        listView.startShowToRefresh();
        // Restarts at page 1 so that onSuccess replaces the list with the newly filtered results.
        getPresenter().loadResumeListFiltered(positionId, sortOrder, null, progressStateKey,
                1, false);
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        // The base call has already stopped the refresh spinner.
        super.onSuccess(params, data);
        if (data instanceof ResumeList) {
            listView.onRefreshComplete();
            ResumeList mResumeList = (ResumeList) data;
            // Load-more is offered only while the server reports that more pages exist.
            listView.isShowMore = !mResumeList.Result.IsLastPage;
            // Page and sort come from the request that produced this response, not from the
            // fields, so a sort flipped in onClick takes effect only when its response arrives.
            // Both params must be present, or toString throws.
            pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
            sortOrder = Integer.valueOf(params.getParam("sort").toString());
            // A value of 2 shows the down arrow, and any other value shows the up arrow.
            if (sortOrder == 2) {
                timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_down_gray, 0);
            } else {
                timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_up_gray, 0);
            }
            // Page 1 replaces the data, as after a pull or a filter change; a response for page 3
            // appends to pages 1 and 2.
            if (pageIndex == 1) {
                adapter.setResumes(mResumeList.Result.Recommends);
            } else {
                adapter.appendResumes(mResumeList.Result.Recommends);
            }
            // resumes mirrors the adapter's list, and loadData checks it to decide whether a fetch
            // is needed.
            resumes = adapter.getResumes();
            adapter.notifyDataSetChanged();
        } else if (data instanceof MyRecommendJob) {
            MyRecommendJob job = (MyRecommendJob) data;
            if (!CollectionUtil.isListEmpty(job.Result)) {
                // Each job becomes a picker item, with the position name as the shown value and
                // the position number as the key that onItemSelected stores in positionId. An
                // empty result leaves recommendJobs unchanged, so the next tap requests the jobs
                // again.
                recommendJobs = new ArrayList<BaseTextValueBean>();
                for (MyRecommendJob_Result result : job.Result) {
                    BaseTextValueBean item = new BaseTextValueBean();
                    item.Value = result.PositionName;
                    item.Key = result.PositionNo;
                    recommendJobs.add(item);
                }
                // Repeats the job-filter tap now that recommendJobs is filled, which loads the
                // picker's items and opens it.
                onClick(recommendJobLayout);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle aInstance) {
        Logger.error("umeng", "新建Class============" + this.getClass().getSimpleName());
        View root = inflater.inflate(R.layout.resumedb_list_friends_item, null);
        this.bindViews(root);
        // Loads right away only when hosted by JobRecommendResumeFragmentActivity; inside
        // ResumeManagerFragment's pager, loading comes from that fragment's reload calls.
        if (getActivity() instanceof JobRecommendResumeFragmentActivity) {
            this.initData();
            this.loadData();
        }

        return root;
    }

    @Override
    public void loadData() {
        // Fetches page 1 only while no resumes are held, so repeated reloads do not refetch.
        // Callers clear resumes first to force a refresh, as ResumeManagerFragment's receiver
        // does.
        if (CollectionUtil.isListEmpty(resumes)) {
            if (listView != null) {
                listView.startShowToRefresh();
            }
            getPresenter().loadResumeListFiltered(positionId, sortOrder, null, progressStateKey,
                    1, false);
        }
    }

    @Override
    public ResumeRequest getPresenter() {
        if (presenter2 == null) {
            presenter2 = new ResumeRequest(this);
        }
        return presenter2;
    }

    /**
     * Same as loadData, offered so host screens can ask for a refresh.
     */
    public void reload() {
        loadData();
    }

    @Override
    public void initData() {
        super.initData();
        // The positionID extra from the host activity's intent becomes the first job filter, and
        // it is null when the extra is absent. An exception here is swallowed, and positionId
        // keeps its previous value.
        try {
            positionId = getActivity().getIntent().getStringExtra("positionID");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

}
