/*
 * Fragment listing the evaluations for one resume in a pull-to-refresh list. The view is inflated
 * and initialized once and reused across onCreateView calls, and the resume id is resolved lazily
 * from the host activity's intent. Loading is triggered on tab selection and only when the adapter
 * is empty. Replies replace the list for page 1 and append for later pages, tracking the current
 * page and whether more pages exist.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.resume.adapter.EvaluateAdapter;
import com.master.vhunter.ui.resume.bean.Evaluate2;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历详情我的评论
 */
@SuppressLint("NewApi")
public class ResumeDetailsMyEvaluateFragment extends BaseFragment {

    private PullToRefreshListView listView;
    ResumeRequest resumeService;
    private EvaluateAdapter adapter;

    private View rootView;
    private String resumeId;
    private ResumeList_Result_Resumes resume;
    private List<Evaluate_Result_List> evaluateList = new ArrayList<Evaluate_Result_List>();
    /**
     * Last page that returned items. It advances only when a reply brings data.
     */
    int pageIndex = 1;
    /**
     * Paging parameter sent with the first request, reset to "0" in initData.
     */
    String pageParam = "0";

    final String getResumeId() {
        // Cached after the first non-empty result. "ResumeID" is preferred, then PersonalNo of the
        // "RESULTBEAN" bean, and an empty result is looked up again on the next call.
        if (TextUtils.isEmpty(resumeId)) {
            resumeId = getActivity().getIntent().getStringExtra("ResumeID");
            if (TextUtils.isEmpty(resumeId)) {
                resume = (ResumeList_Result_Resumes) getActivity().getIntent().getSerializableExtra("RESULTBEAN");
                if (resume != null) {
                    resumeId = resume.PersonalNo;
                }
            }
        }
        return resumeId;

    }

    private void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        pageParam = "0";
        resumeService = new ResumeRequest(this);
        adapter = new EvaluateAdapter(getActivity(), evaluateList);
        listView.setOnRefreshListener(new EvaluateRefreshListener(this));
        listView.startShowToRefresh();
        listView.setAdapter(adapter);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lvContent);
    }

    /** 切换到评价页时载入 */
    public void onTabSelected() {
        loadData();
    }

    @Override
    public void loadData() {
        // The request is skipped once items are shown, so reselecting the tab does not reload.
        // This first request always uses page index 1.
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            resumeService.loadEvaluations(getResumeId(), pageParam, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once. The cached view is detached from its previous parent because a view can
        // have only one parent, and returning it while still attached would fail.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.resume_evaluate_list_activity, null);
            initViews(rootView);
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        if (result instanceof Evaluate2) {
            Evaluate2 evaluate = (Evaluate2) result;
            // Loading more follows the server's IsLastPage flag.
            listView.isShowMore = !evaluate.Result.IsLastPage;
            // The page number comes from the request's own PageIndex param, so each reply is
            // matched to the page it asked for.
            int requestedPage = Integer.valueOf(requestParams.getParam("PageIndex").toString());
            if (!CollectionUtil.isListEmpty(evaluate.Result.List)) {
                pageIndex = requestedPage;
                // Page 1 replaces the list and later pages append. An empty later page shows the
                // last-page toast and leaves pageIndex unchanged, and an empty page 1 keeps the
                // current items.
                if (pageIndex == 1) {
                    adapter.setItems(evaluate.Result.List);
                } else {
                    adapter.addItems(evaluate.Result.List);
                }
                adapter.notifyDataSetChanged();
            } else if (requestedPage != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);// 已经是尾页
            }

        }
        // The refresh indicator is stopped for every reply, including other result types.
        finishRefresh();
    }
}
