/*
 * Shows the job positions of one enterprise, which it finds by matching the "EntName" intent extra
 * of the host activity against company-name suggestions. onCreateView runs initView and then
 * initData, which sends the suggestion request. onSuccess handles that reply by picking the
 * enterprise ID whose Name equals the given name exactly, then loads page 1 or shows the empty
 * view. Job replies replace the adapter's rows on page 1 and append them on later pages, and
 * pageIndex keeps the last page received.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName_Result;
import com.master.vhunter.ui.intojob.bean.IntoJob_Result;
import com.master.vhunter.ui.intojob.request.IntoJobApi;
import com.master.vhunter.ui.job.adapter.IntoJobPositionAdapter;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;

public class JobIntoPositionFragment extends BaseFragment {

    private String enterpriseName, enterpriseId;
    private IntoJobApi presenter;

    private PullToRefreshListView listView;
    private TextView numView;
    private IntoJobPositionAdapter adapter;
    private View emptyView;

    /**
     * Asks for one page of 20 jobs for the resolved enterpriseId, passing null for the first two
     * filters; the reply arrives in onSuccess.
     */
    void loadPage(int index) {
        Logger.info("jiang", "公司ID==" + enterpriseId);
        presenter.queryJobList(null, null, enterpriseId, index, 20);
    }

    @Override
    public void initData() {
        super.initData();
        enterpriseName = getActivity().getIntent().getStringExtra("EntName");

        presenter = new IntoJobApi(this);
        presenter.queryCompanyNameSuggestions(enterpriseName);
        // The adapter starts empty and waits for the first job reply; listView must already be
        // found, so initView has to run before this.
        adapter = new IntoJobPositionAdapter(new ArrayList<>(), this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        numView = (TextView) view.findViewById(R.id.tvNum);
        emptyView = view.findViewById(R.id.inEmpty);
        listView = (PullToRefreshListView) view.findViewById(R.id.pLvInfo);
        // Allows loading more before the first reply; each job reply resets this flag from
        // IsLastPage.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new JobIntoPositionRefreshListener(this));
    }

    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_into_position, null);
        initView(view);
        initData();
        return view;
    }

    int pageIndex = 1;

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);

        if (obj instanceof IntoJob_Result) {
            IntoJob_Result rs = (IntoJob_Result) obj;
            listView.isShowMore = !rs.Result.IsLastPage;
            // The page number is read back from the request's own params, so a reply for page 3
            // sets pageIndex to 3 whatever order replies arrive in.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setJobs(rs.Result.List);
            } else {
                adapter.addJobs(rs.Result.List);
            }
            // The last-page toast only appears for pages after the first, so a single-page result
            // shows no toast.
            if (rs.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }

            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else if (obj instanceof IntoCompanyName_Result) {
            IntoCompanyName_Result rs = (IntoCompanyName_Result) obj;
            if (!CollectionUtil.isListEmpty(rs.Result.List)) {
                for (IntoCompanyName c : rs.Result.List) {
                    // The loop does not stop at the first match, so if several suggestions share
                    // the exact name, the last one's ID is used.
                    if (c != null && enterpriseName.equals(c.Name)) {
                        enterpriseId = c.EnterpriseID;
                    }
                }
                // No exact match leaves enterpriseId unset, and the empty view is shown instead of
                // a job request.
                if (!TextUtils.isEmpty(enterpriseId)) {
                    listView.startShowToRefresh();
                    loadPage(1);
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }
    }

   
}
