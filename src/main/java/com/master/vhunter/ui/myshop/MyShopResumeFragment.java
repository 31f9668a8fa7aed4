/*
 * Shows the shop's resumes in a paged pull-to-refresh list. When there is nothing to show, it
 * switches to a recommendations list instead. onCreateView only builds the views. Loading starts
 * from lazyLoad, which calls initData while the adapter holds no resumes. Results arrive in
 * onSuccess, where page 1 replaces the list and later pages are appended. An error, or an empty
 * first page, swaps the list for the no-resume layout.
 */
package com.master.vhunter.ui.myshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.myshop.adapter.ResumeRecommendAdapter;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter3;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.ToastView;

/**
 * 我的店铺——简历 页面/fragment
 */
public class MyShopResumeFragment extends BaseFragment implements View.OnClickListener, RequestTask.RequestCallback {

    private PullToRefreshListView pullList;// 有内容时显示的列表
    private ListView recommendList;//无内容时显示的 推荐简历列表
    private View noResumeView;
    private int pageIndex=1;

    private ResumeRequest resumePresenter;
    private ResumeListAdapter3 adapter;// 简历列表的adapter

    /**
     * Hides the paged list and shows the no-resume layout. The recommendation adapter is attached
     * only the first time, so repeated calls keep the same one.
     */
    private void showEmptyView(){
        pullList.setVisibility(View.GONE);
        noResumeView.setVisibility(View.VISIBLE);
        if(recommendList.getAdapter()==null){
            recommendList.setAdapter(new ResumeRecommendAdapter(this));
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created once and reused across later initData calls.
        if(resumePresenter==null){
            resumePresenter = new ResumeRequest(this);
        }

        // Switches back from the empty view to the list and starts the refresh indicator.
        pullList.setVisibility(View.VISIBLE);
        noResumeView.setVisibility(View.GONE);
        pullList.startShowToRefresh();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        noResumeView=rootView.findViewById(R.id.layoutNoResumeRecommend);

        pullList = (PullToRefreshListView) rootView.findViewById(R.id.pLvInfo);
        pullList.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.jobManagerItemMarginTop));

        recommendList = (ListView) rootView.findViewById(R.id.lvRecommend);
        pullList.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        // Runs only while the adapter has no resumes, so revisiting a filled tab does not restart
        // loading.
        if (CollectionUtil.isListEmpty(adapter.getResumes()))
            initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the views are set up here; initData waits for lazyLoad.
        View rootView = inflater.inflate(R.layout.myshop_resume_fragment, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onError(RequestParams requestParams, Object resultObject) {
        // A failure of any page shows the empty recommendation view.
        showEmptyView();//网络错误显示 什么都没有
        pullList.onRefreshComplete();
        super.onError(requestParams, resultObject);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object resultObject) {
        super.onSuccess(requestParams, resultObject);
        if (resultObject instanceof ResumeList) {
            ResumeList resumeList = (ResumeList) resultObject;
            // Load-more stays enabled until the server reports the last page.
            pullList.isShowMore = !resumeList.Result.IsLastPage;//设置是否展示更多

            // The page number is read back from the request's "PageIndex" entry.
            int pIndex = Integer.valueOf(requestParams.params.get("PageIndex").toString());
            // An empty result on page 1 means the shop has no resumes. On a later page it means
            // the end was reached, and pageIndex is left unchanged.
            if (CollectionUtil.isListEmpty(resumeList.Result.Recommends)) {//服务器返回的数据 为空
                if(pIndex == 1)
                    showEmptyView();
                else if (pIndex != 1)
                    ToastView.showToastShort(R.string.toastMoreIsLastPage);//看到最后一页了
            } else {
                // pageIndex only moves when a page returns resumes. Page 1 replaces the list, and
                // any other page is appended.
                pageIndex = pIndex;
                if (pageIndex == 1) {
                    adapter.setResumes(resumeList.Result.Recommends);
                } else {
                    adapter.appendResumes(resumeList.Result.Recommends);
                }
                adapter.notifyDataSetChanged();
            }
            pullList.onRefreshComplete();
        }
    }

}
