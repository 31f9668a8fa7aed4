/*
 * Shows a paged, pull-to-refresh list of people found by a search whose conditions arrive as a
 * serialized map in the launching intent. initView binds the views. initData builds the request
 * helper and adapter, puts the stored keyword in the search box and requests page 1. onClick can
 * replace the keyword and reload from page 1. Every request goes through loadPage, which writes
 * paging and fixed filter values into the shared searchParams map, and onSuccess or onError then
 * replace or extend the adapter's list and end the refresh animation.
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
import com.master.vhunter.ui.found.adapter.ResumeTypedListAdapter;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description 发现详情页面
 */
public class HRFoundResumeActivity extends BaseActivity {
    private ImageButton btnBack, btnRight;
    private EditText searchInput;

    private PullToRefreshListView listView;
    private List<PeopleBean> peopleList = new ArrayList<>();
    private HunterRequest requestHelper;
    private ResumeTypedListAdapter adapter;
    /*当前页*/
    int pageIndex = 1;
    /*搜索关键字*/
    private String keyWord;

    /**
     * 查询条件
     */
    private HashMap<String, Object> searchParams;

    /**
     * Called on failed requests so the list does not stay in its loading state.
     */
    private void stopRefresh() {
        listView.onRefreshComplete();
    }


    /**
     * Writes into the shared searchParams map in place, so the keyword set in onClick and the page
     * number both stay there for later calls; page size is fixed at 20, and shopType and isperfect
     * are pinned on every request.
     */
    final void loadPage(int pageIndex) {
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("PageSize", 20);
        searchParams.put("shopType", "2");
        searchParams.put("isperfect", "1");
        requestHelper.fetchPeopleListByParams(searchParams);
    }

    /**
     * Expects the intent extra "search_job" to hold a map that already contains a "KeyWord" entry,
     * because that value is turned into text for the search box.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        //初始化PullToRefreshListView控件,及设置监听
        listView.setOnRefreshListener(new HrFoundResumeRefresher(this));

        // The helper is given this activity, whose onSuccess and onError receive the responses,
        // and it must exist before loadPage is first called at the end of this method.
        requestHelper = new HunterRequest(this);
        adapter = new ResumeTypedListAdapter(peopleList, this);
        listView.setAdapter(adapter);

        //获取传递过来的查询参数
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        //搜索框中显示之前输入的关键字
        searchInput.setText(searchParams.get("KeyWord").toString());

        //立即更新列表数据
        listView.startShowToRefresh();


        // The refresh indicator started just above stays visible until onSuccess or onError ends
        // it.
        loadPage(1);

    }

    @Override
    public void initView() {
        super.initView();
        btnBack = (ImageButton) findViewById(R.id.iBtnBack);
        btnRight = (ImageButton) findViewById(R.id.iBtnTitleRight);
        searchInput = (EditText) findViewById(R.id.etTitleSearch);
        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);


        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.iBtnTitleRight:
                /*点击搜索*/
                keyWord = searchInput.getText().toString().trim();
                // An empty keyword is allowed and searches without one; only a one-character
                // keyword is rejected, so "a" shows the toast and sends nothing, while "" or "ab"
                // go on.
                if (!TextUtils.isEmpty(keyWord) && keyWord.length() < 2) {
                    ToastView.showToastShort(R.string.key_search);
                    return;
                }
                // Overwrites the keyword in the shared map, so this load and every later page load
                // use it.
                searchParams.put("KeyWord", keyWord);
                //立即更新列表数据
                listView.startShowToRefresh();
                // Restarts at page 1 so that onSuccess replaces the list instead of appending to
                // the previous search's results.
                loadPage(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_result);
        // initView must run before initData, which uses listView and searchInput found there.
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams requestParams, Object errorMsg) {
        super.onError(requestParams, errorMsg);
        stopRefresh();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);
        // Responses of any other type are ignored here, and this method then leaves the refresh
        // animation running.
        if (object instanceof PeopleList) {
            PeopleList result = (PeopleList) object;
            //判断是否有更多，如果有，空间适配器就需要显示更多...item
            listView.isShowMore = !result.Result.IsLastPage;
            //获取当前是第几页的查询结果
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
            // The page number comes from the request's own params, so a page-1 response replaces
            // the list and any later page appends; loading page 3, for example, adds its people
            // after those of pages 1 and 2.
            if (pageIndex == 1) {
                //重新加载数据之前，清空原有的数据
                adapter.setBeans(result.Result.Personals);
                // peopleList is repointed at the adapter's list so the field matches what is
                // displayed.
                peopleList = adapter.getBeans();
            } else {
                //需要添加数据到listAdapter,所以不能重新去请求数据，因为如果这样去请求新的数据，之前原有的数据就被新请求到的数据覆盖了
                adapter.appendBeans(result.Result.Personals);
                peopleList = adapter.getBeans();
            }
            // The last-page toast shows only when loading more reaches the end; a first page that
            // is also the last stays silent.
            if (result.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

}
