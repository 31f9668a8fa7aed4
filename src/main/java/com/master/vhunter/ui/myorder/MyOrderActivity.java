/*
 * Lists orders in one of two modes, chosen by the "isFind" extra. Find mode requests orders
 * through JobRequests.loadOrders, using search parameters from the "search_job" extra. My-order
 * mode uses OrderRequest.requestOrderCount and caches each non-empty page in OrderCache. The time,
 * people and new headers map to sort codes 0, 5/6 and 1/2, and each tap reloads page 1. onSuccess
 * replaces or appends the list and redraws the arrows from the Sort value the request actually
 * carried. A tapped header stays unclickable until finishRefresh runs on success or error.
 * Offline, the headers are disabled, my-order mode shows the cached orders, and find mode shows an
 * empty list.
 */
package com.master.vhunter.ui.myorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.adapter.OrderAdapter;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.myorder.cache.OrderCache;
import com.master.vhunter.ui.myorder.presenter.OrderRequest;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查找订单、我的订单
 */
public class MyOrderActivity extends BaseActivity {

    private OrderAdapter adapter;
    private TextView timeText, peopleText, newText;
    private View timeLayout, peopleLayout, newLayout;
    private List<OrderBean> orders = new ArrayList<OrderBean>();
    /**
     * Tracks the last page that returned at least one order. onSuccess updates it, but only for
     * non-empty pages.
     */
    int pageIndex = 1;
    private String orderType;
    private boolean isFindMode;
    public int sortType = 0;
    private PullToRefreshListView listView;
    private OrderRequest orderModel;
    private JobRequests jobModel;
    private CommonDialog dialog;
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderModel = new OrderRequest(this);
        jobModel = new JobRequests(this);
        setContentView(R.layout.myorder_activity);
        // initView must come first because every later step uses the views it finds; initData is
        // the step that creates the adapter and assigns it to the list.
        setup();
    }

    private void setup() {
        initView();
        setupList();
        setupClicks();
        initData();
    }

    private void setupList() {
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MyOrderActivityRefreshListener(this));
    }

    /**
     * Mutates the shared params map and creates it if it is missing, so the search filters taken
     * from the intent travel with every page. The page size is fixed at 20, and the parameter
     * shadows the pageIndex field.
     */
    final void loadPage(int pageIndex) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("PageIndex", pageIndex);
        params.put("Sort", sortType);
        params.put("PageSize", 20);
        // The mode decides both the endpoint and which presenter receives the response callbacks.
        if (isFindMode) {
            jobModel.loadOrders(params);
        } else {
            orderModel.requestOrderCount(params);
        }
    }

    private void setupClicks() {
        timeLayout.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTime:
                resetTimeSort();
                break;
            case R.id.llPeople:
                togglePeopleSort();
                break;
            case R.id.llNew:
                toggleNewSort();
                break;
        }
        // The tapped header stays unclickable until finishRefresh re-enables all three headers, so
        // a repeat tap cannot start a second reload while the first is pending.
        view.setClickable(false);
    }

    /**
     * Code 0 selects time and resets both arrows to black-down. Codes 1 and 2 select new, with
     * red-up for 1 and red-down for 2. Codes 5 and 6 do the same for people, with 5 as up. Any
     * other code changes no views but is still stored.
     */
    private void updateSortArrows(int sortType) {
        switch (sortType) {
            case 0:
                timeText.setSelected(true);
                peopleText.setSelected(false);
                newText.setSelected(false);
                newText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
                peopleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
                break;
            case 1:
            case 2:
                timeText.setSelected(false);
                peopleText.setSelected(false);
                newText.setSelected(true);
                newText.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortType == 1 ? R.drawable.arrow_up_red : R.drawable.arrow_down_red, 0);
                peopleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
                break;
            case 5:
            case 6:
                timeText.setSelected(false);
                peopleText.setSelected(true);
                newText.setSelected(false);
                peopleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, sortType == 5 ? R.drawable.arrow_up_red : R.drawable.arrow_down_red, 0);
                newText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
                break;
        }
        this.sortType = sortType;
    }

    private void toggleNewSort() {
        // Flips between 2 and 1. Coming from any other sort, for example time's 0, it goes to 2,
        // the descending arrow.
        sortType = sortType == 2 ? 1 : 2;
        reload(sortType);
    }

    private void togglePeopleSort() {
        // Flips between 6 and 5. Coming from any other sort it goes to 6.
        sortType = sortType == 6 ? 5 : 6;
        reload(sortType);
    }

    private void resetTimeSort() {
        sortType = 0;
        reload(sortType);
    }

    private void finishRefresh() {
        listView.onRefreshComplete();
        timeLayout.setClickable(true);
        peopleLayout.setClickable(true);
        newLayout.setClickable(true);

    }

    /**
     * Cancels any tasks pending on orderModel's loader, then sends page 1 with the new sort. The
     * request uses a copy of params, so the shared map keeps its old Sort and PageIndex. putAll
     * needs params to be non-null; initData or an earlier loadPage sets it.
     */
    public void reload(int sortType) {
        listView.startShowToRefresh();
        orderModel.loader.dismissAllTasks();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.putAll(params);
        map.put("Sort", sortType);
        map.put("PageIndex", 1);
        if (isFindMode) {
            jobModel.loadOrders(map);
        } else {
            orderModel.requestOrderCount(map);
        }
    }

    @Override
    public void initData() {
        super.initData();
        dialog = new CommonDialog(this);
        timeText.setSelected(true);
        // Defaults to find mode. Offline, only my-order mode shows cached orders.
        isFindMode = getIntent().getBooleanExtra("isFind", true);
        if (NetworkUtil.checkNetworkOrToast(this)) {
            listView.startShowToRefresh();//刚进入时开启刷新

            if (isFindMode) {
                orderType = "1";
                // If the search extra is missing, params is null here, and loadPage then creates
                // an empty map.
                params = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
                mLayoutTitle.setTitleName(R.string.position_list_title);
            } else {
                orderType = "2";
                mLayoutTitle.setTitleName(R.string.jianjianTabcjMyOrder);
                params = new HashMap<String, Object>();
            }
            timeLayout.setEnabled(true);
            peopleLayout.setEnabled(true);
            adapter = new OrderAdapter(orders, this, orderType);
            listView.setAdapter(adapter);
            loadPage(1);
        } else if (!isFindMode) {
            orderType = "2";
            adapter = new OrderAdapter(orders, this, orderType);
            // Offline my-order mode fills the list straight from the local cache; no request is
            // made, so no callbacks arrive and the headers stay disabled.
            adapter.setOrders(OrderCache.loadOrders());
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
            //筛选离线不可用
            timeLayout.setEnabled(false);
            peopleLayout.setEnabled(false);
            newLayout.setEnabled(false);
        } else {
            // Offline find mode has no cache, so it shows an empty list and sends no request.
            orderType = "1";
            params = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
            mLayoutTitle.setTitleName(R.string.position_list_title);
            adapter = new OrderAdapter(orders, this, orderType);
            listView.setAdapter(adapter);
            //筛选离线不可用
            timeLayout.setEnabled(false);
            peopleLayout.setEnabled(false);
            newLayout.setEnabled(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        timeLayout = findViewById(R.id.llTime);
        peopleLayout = findViewById(R.id.llPeople);
        newLayout = findViewById(R.id.llNew);
        timeText = (TextView) findViewById(R.id.tvTime);
        peopleText = (TextView) findViewById(R.id.tvPeople);
        newText = (TextView) findViewById(R.id.tvNew);
        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        mLayoutTitle.getIBtnTitleRight().setImageResource(R.drawable.transparence);
    }

    @Override
    public void onError(RequestParams rp, Object errorBean) {
        super.onError(rp, errorBean);
        finishRefresh();
    }

    @Override
    public void onSuccess(RequestParams rp, Object resultBean) {
        super.onSuccess(rp, resultBean);
        if (resultBean instanceof OrderBeanResult) {
            OrderBeanResult result = (OrderBeanResult) resultBean;
            if (result.isCodeSuccess()) {
                // Turns on load-more while the server reports that more pages exist.
                listView.isShowMore = !result.Result.IsLastPage;

                // The page and sort are read back from the request that produced this response.
                // For example, reload(5) sends Sort 5 and PageIndex 1, so the list is replaced and
                // the people arrow turns red-up.
                int pageIndex = Integer.valueOf(rp.params.get("PageIndex").toString());
                // An empty page leaves the list, the pageIndex field, the arrows and the cache
                // unchanged.
                if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                    this.pageIndex = pageIndex;
                    if (this.pageIndex == 1) {
                        adapter.setOrders(result.Result.Positions);
                    } else {
                        adapter.addOrders(result.Result.Positions);
                    }
                    adapter.notifyDataSetChanged();
                    updateSortArrows(Integer.valueOf(rp.params.get("Sort").toString()));
                    // Only my-order mode caches results. createTable is called before every save,
                    // and each non-empty page, later pages included, is passed to saveOrders.
                    if (!isFindMode) {
                        OrderCache.createTable();
                        OrderCache.saveOrders(result.Result.Positions);
                    }
                }
            }
        }
        // Runs for every success, including failed result codes and other result types, so the
        // headers always become clickable again.
        finishRefresh();
    }

}
