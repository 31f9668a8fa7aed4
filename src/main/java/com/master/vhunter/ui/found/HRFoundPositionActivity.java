/*
 * Shows paged position search results for the criteria received in the "search_job" extra, and
 * lets the user rerun the search with a new keyword. onCreate runs initView before initData,
 * because initData attaches the refresh listener and the adapter to the list view bound in
 * initView. Each request carries its page number, and onSuccess reads it back to decide whether to
 * replace or append rows.
 */
package com.master.vhunter.ui.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.JobOrderAdapter;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;

/**
 * @Description 查询职位
 */
public class HRFoundPositionActivity extends BaseActivity {

    private EditText searchEdit;// 搜索输入内容
    private ImageButton backButton;// 返回按钮
    private ImageButton searchButton;// 搜索按钮

    private PullToRefreshListView resultList;
    private JobOrderAdapter positionAdapter;

    private JobRequests jobPresenter;
    private HashMap<String, Object> searchParams;
    private String keyword;


    private void finishRefresh() {
        resultList.onRefreshComplete();
    }

    /**
     * Pages hold 20 rows. The page number goes into the shared map and is read back from the
     * request in onSuccess.
     */
    final void requestPage(int page) {
        searchParams.put("PageIndex", page);
        searchParams.put("PageSize", 20);
        jobPresenter.loadOrders(searchParams);
    }

    @Override
    public void initData() {
        super.initData();
        resultList.setOnRefreshListener(new HrFoundPositionRefresher(this));
        jobPresenter = new JobRequests(this);
        positionAdapter = new JobOrderAdapter(this);
        resultList.setAdapter(positionAdapter);
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        // The keyword from the previous screen is shown in the box. The other criteria stay in
        // searchParams and are sent unchanged with every page.
        searchEdit.setText(searchParams.get("KeyWord").toString());
        // 显示刷新状态
        resultList.startShowToRefresh();
        requestPage(1);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        super.initView();
        backButton = (ImageButton) findViewById(R.id.iBtnBack);
        searchButton = (ImageButton) findViewById(R.id.iBtnTitleRight);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        resultList =  (PullToRefreshListView) findViewById(R.id.pLvInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.iBtnTitleRight: {
                keyword = searchEdit.getText().toString().trim();
                // One character is refused with a toast. An empty box, or two or more characters,
                // searches again from page 1.
                if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) {
                    ToastView.showToastShort(R.string.key_search);
                } else {
                    searchParams.put("KeyWord", keyword);
                    resultList.startShowToRefresh();
                    requestPage(1);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_result);
        initView();
        initData();
    }
    @Override
    public void onError(RequestParams requestParams, Object object) {
        super.onError(requestParams, object);
        // Ends the refresh indicator so the list does not stay in its loading state after a failed
        // request.
        finishRefresh();
    }
    int pageIndex = 1;

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params,object);
        if (object instanceof OrderBeanResult) {
            OrderBeanResult bean = (OrderBeanResult) object;
            // isShowMore is cleared once the server reports the last page.
            resultList.isShowMore=!bean.Result.IsLastPage;
            // Page 1 replaces the rows and later pages append; for example, a reply to PageIndex 3
            // adds its rows after pages 1 and 2. The last-page toast appears only for pages after
            // the first, so a single short result stays silent.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                positionAdapter.setOrders(bean.Result.Positions);
            } else {
                positionAdapter.addOrders(bean.Result.Positions);
            }
            if (bean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            positionAdapter.notifyDataSetChanged();
            finishRefresh();
        }
    }
}
