/*
 * Shows received resumes in a pull-to-refresh list inside a fragment. onCreateView inflates the
 * layout, finds the list and runs initList, which installs a ResumeListAdapter, the refresh and
 * item-click listeners, and then requests the first page through ResumeRequest. Responses come
 * back in onSuccess and are handled by type. Resume pages replace or extend the adapter's data,
 * while job responses become filter entries. The resumes field is pointed at the adapter's list so
 * that onItemClick can open BossResumeDetailsActivity with the tapped resume's PersonalNo and
 * RecommendID.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.MyRecommendJob_Result;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

public class BossNewResumeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public PullToRefreshListView listView;
    private ResumeRequest resumePresenter;
    private View headerView;

    /********************************* Fields **********************************/
    public List<ResumeList_Result_Resumes> resumes;
    /**
     * Created empty in initList and filled only from onSuccess.
     */
    public ResumeListAdapter resumeAdapter;
    /**
     * Filter entries built from the last job response; stays null until such a response arrives.
     */
    private ArrayList<BaseTextValueBean> jobFilterItems;

    /***************************** Field names ********************************/
    String positionId;
    /**
     * stateCode starts at "101" and, like positionId and workYearRange (both null at first), goes
     * into every load request.
     */
    String workYearRange, stateCode = "101";
    /**
     * Holds the PageIndex of the request that produced the last resume page, as read back in
     * onSuccess.
     */
    int pageIndex = 1;
    /**
     * Id of the last view passed to onClick.
     */
    int clickedViewId;



    /**
     * Builds picker entries with a leading entry that has an empty Key and the label 全部职位, then
     * one entry per position with PositionName as Value and PositionID as Key. Two positions give
     * three entries, and an empty list gives only the default entry. The method is static and
     * touches no fragment state.
     */
    public static ArrayList<BaseTextValueBean> buildPositionFilter(
            List<SearchJobList_Item> positions) {
        ArrayList<BaseTextValueBean> jobFilterItems = new ArrayList<BaseTextValueBean>();
        BaseTextValueBean defaultItem = new BaseTextValueBean(); // 全部职位
        defaultItem.Key = "";
        defaultItem.Value = "全部职位";
        jobFilterItems.add(defaultItem);
        for (SearchJobList_Item item : positions) {
            BaseTextValueBean bean = new BaseTextValueBean();
            bean.Value = item.PositionName;
            bean.Key = item.PositionID;
            jobFilterItems.add(bean);
        }
        return jobFilterItems;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.comm_refresh_listview, null);
        initViews(view);
        initList();
        return view;
    }


    @Override
    public void initList() {
        super.initList();

        if (listView != null) {
            // An empty BitmapDrawable draws nothing, so pressed rows show no selector highlight.
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        resumeAdapter = new ResumeListAdapter(new ArrayList<ResumeList_Result_Resumes>(),
                getActivity());
        // The adapter is attached before loadResumes runs, so the first response has an adapter to
        // fill.
        listView.setAdapter(resumeAdapter);
        listView.setOnRefreshListener(new BossNewResumeRefreshListener(BossNewResumeFragment.this));
        listView.setOnItemClickListener(this);
        loadResumes();
    }


    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.lvContent);
    }


    @Override
    public void loadData() {
        loadResumes();
    }

    @Override
    public void loadResumes() {
        // Sends a request only when CollectionUtil reports resumes empty, so loadData on a list
        // that is already filled does nothing.
        if (CollectionUtil.isListEmpty(resumes)) {
            if (listView != null) {
                listView.startShowToRefresh();
            }
            // Always asks for page 1 with the current position, state and work-year filters.
            getResumePresenter().loadResumeListByStartWork(positionId, null, stateCode, workYearRange, 1, false);
        }
    }

    public ResumeRequest getResumePresenter() {
        // Creates the presenter on first use with this fragment as its callback; later calls reuse
        // the same instance.
        if (resumePresenter == null) {
            resumePresenter = new ResumeRequest(BossNewResumeFragment.this);
        }
        return resumePresenter;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        clickedViewId = v.getId();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BossResumeDetailsActivity.class);
        // position indexes resumes, which onSuccess keeps pointed at the adapter's list.
        ResumeList_Result_Resumes resume = resumes.get(position);
        intent.putExtra("ResumeID", resume.PersonalNo);
        intent.putExtra("recommendId", resume.RecommendID);
        startActivity(intent);
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof ResumeList) {
            // 刷新完成
            listView.onRefreshComplete();
            ResumeList rl = (ResumeList) obj;
            // Loading more is offered only while the server reports that this is not the last
            // page.
            listView.isShowMore = !rl.Result.IsLastPage;
            // The page number comes from the request that produced this response, so the response
            // itself decides whether data is replaced or appended.
            pageIndex = Integer.valueOf(params.params.get("PageIndex")
                    .toString());
            // Page 1 replaces the list shown; any later page is appended to it.
            if (pageIndex == 1) {
                resumes = rl.Result.Recommends;
                resumeAdapter.setResumes(rl.Result.Recommends);

            } else {
                resumeAdapter.addResumes(rl.Result.Recommends);
            }

            // Pointing resumes at the adapter's list after an append keeps item-click positions
            // aligned with the rows shown.
            resumes = resumeAdapter.getResumes();
            resumeAdapter.notifyDataSetChanged();
        } else if (obj instanceof MyRecommendJob) {
            // A job response empties resumes, which lets the next loadResumes call send a request
            // again.
            resumes = new ArrayList<ResumeList_Result_Resumes>();
            MyRecommendJob myJob = (MyRecommendJob) obj;
            if (!CollectionUtil.isListEmpty(myJob.Result)) {
                jobFilterItems = new ArrayList<>();

                for (MyRecommendJob_Result mr : myJob.Result) {
                    BaseTextValueBean bean = new BaseTextValueBean();
                    bean.Value = mr.PositionName;
                    // Entries from this response use PositionNo as the key and get no
                    // all-positions entry, unlike those from buildPositionFilter.
                    bean.Key = mr.PositionNo;
                    jobFilterItems.add(bean);
                }

                // headerView is passed to onClick only when the job list is not empty.
                onClick(headerView);
            }
        } else if (obj instanceof SearchJobList) {
            resumes = new ArrayList<ResumeList_Result_Resumes>();
            SearchJobList positions = (SearchJobList) obj;
            if (!CollectionUtil.isListEmpty(positions.Result.Positions)) {
                // Search results go through buildPositionFilter, so the list starts with the
                // empty-key all-positions entry.
                jobFilterItems = buildPositionFilter(positions.Result.Positions);
                onClick(headerView);
            }
        }
    }
}
