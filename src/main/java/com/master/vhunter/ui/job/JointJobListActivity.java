/*
 * Pages through orders fetched by OrderRequest in a pull-to-refresh list. A reward header flips
 * the sort between 6 and 5, and a position header filters by function code. loadOrders and
 * sortOrders both build requests from the shared params map. onSuccess reads the page and sort
 * back from the request that produced each reply. Function codes returned with each page are
 * gathered in functionMap and become the position drop-down, labelled from the dictionary's Post
 * list; resetRefreshState ends every reply, success or error.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.adapter.OrderJobAdapter;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.myorder.presenter.OrderRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联合发布商机列表
 * 
 * @package com.master.vhunter.ui.job
 * 
 */
public class JointJobListActivity extends BaseActivity implements UpdateDialog.OnItemSelectListener {

    private CommonDialog dialog;
    private TextView rewardView, positionView;
    private View rewardLayout, positionLayout;
    private List<OrderBean> orderList;
    private OrderJobAdapter adapter;
    private List<OrderBean> orderItems = new ArrayList<OrderBean>();
    private PullToRefreshListView listView;
    /**
     * Page of the last reply that returned rows; set in onSuccess.
     */
    int pageIndex = 1;
    /**
     * 6 after initData. onClick flips it between 6 and 5, and onSuccess re-applies the sort of the
     * answered request.
     */
    public int sortType = 0;
    private UpdateDialog dropMenu;
    private OrderRequest orderPresenter;
    private HashMap<String, Object> params;
    private String userId;// 查看的用户ID .
    private ArrayList<BaseTextValueBean> filterItems = new ArrayList<BaseTextValueBean>();
    private String functionCode;// 职位编号
    private ArrayList<BaseTextValueBean> functionItems = new ArrayList<BaseTextValueBean>();
    /**
     * Function codes seen in replies, each code mapped to itself. Entries are only ever added, so
     * the menu lists every code seen since the screen opened.
     */
    private HashMap<String, String> functionMap = new HashMap<String, String>();

    /**
     * Ends the pull-to-refresh indicator and makes both header controls clickable again.
     */
    private void resetRefreshState() {
        listView.onRefreshComplete();
        positionLayout.setClickable(true);
        rewardLayout.setClickable(true);
    }

    /**
     * Reuses one params map, so values set here carry into later sortOrders copies. Example:
     * loadOrders(2) asks for page 2 with PageSize 20, the current sortType and functionCode, and
     * lastTicks for 1 January 2000 converted by DateUtil.
     */
    final void loadOrders(int index) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("PageIndex", index);
        params.put("Sort", sortType);
        params.put("PageSize", 20);
        params.put("functionCode", functionCode);
        params.put("lastTicks", DateUtil.millisToTicks(DateUtil.parseChineseDate("2000年1月1日")));
        orderPresenter.requestOrderList(params);
    }

    /**
     * Only 5 (up arrow) and 6 (down arrow) change the headers, turning reward red and resetting
     * the position header. Any sort value is still stored in sortType.
     */
    private void updateSortState(int sort) {
        switch (sort) {
        case 5:
        case 6:
            if (sort == 5) {
                rewardView.setSelected(true);
                rewardView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_up_red, 0);
            } else { // 6
                rewardView.setSelected(true);
                rewardView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_down_red, 0);
            }
            positionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_screen1, 0);
            positionView.setSelected(false);
            break;
        }
        sortType = sort;
    }

    public void showFunctionMenu() {
        positionView.setSelected(true);
        rewardView.setSelected(false);
        // Grays the reward arrow, keeping its current direction, while the position menu is open.
        if (sortType == 5) {
            rewardView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_up_gray, 0);
        } else {
            rewardView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_down_gray, 0);
        }
        positionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_screen2, 0);

        filterItems.clear();
        // First entry has an empty Key, which onItemSelected treats as all functions.
        BaseTextValueBean stad = new BaseTextValueBean();
        stad.Key = "";
        stad.Value = getString(R.string.sns_all_text1);
        filterItems.add(stad);
        // For each collected code, the matching dictionary entry supplies key and label. A code
        // missing from functionItems adds an item with no key or label. HashMap iteration order is
        // not fixed, so menu order may vary.
        for (String key : functionMap.keySet()) {
            BaseTextValueBean item = new BaseTextValueBean();
            for (BaseTextValueBean basic : functionItems) {
                if (basic.Key.equals(key)) {
                    item.Value = basic.Value;
                    item.Key = basic.Key;
                }
            }
            filterItems.add(item);
        }
        dropMenu.setOrderItems(filterItems);
        // Marks as selected the entry whose label equals the header's current text.
        dropMenu.typeAdapter.selectedValue = positionView.getText().toString();
        dropMenu.showFor(6, positionView, false);

    }

    public void sortOrders(int sort) {
        listView.startShowToRefresh();
        orderPresenter.loader.dismissAllTasks();
        // Works on a copy so the shared params keep their own Sort. sortType is set by onClick and
        // again in onSuccess from this copy's Sort.
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (this.params != null) {
            params.putAll(this.params);
        }
        params.put("Sort", sort);
        params.put("PageIndex", 1);
        params.put("functionCode", functionCode);
        orderPresenter.requestOrderList(params);
    }

    @Override
    public void onItemSelected(UpdateDialog dialog, BaseTextValueBean bean) {
        functionCode = bean.Key;
        // An empty key means all functions and resets the header text. Any key reloads from page
        // 1.
        if (functionCode.equals("")) {
            positionView.setText(R.string.search_position);
        }
        loadOrders(1);
    }

    public void parseFunctions(String fcs) {
        // Splits on a literal "|", escaped because split takes a regex. For example, "A|B|A" adds
        // keys A and B once each.
        String[] funs = fcs.split("\\|");
        Logger.info("mara", "Functions=====" + fcs);
        for (int i = 0; i < funs.length; i++) {
            Logger.info("mara", "funs[i]=====" + funs[i]);
            functionMap.put(funs[i], funs[i]);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without a network nothing is set up or requested beyond the check's toast.
        if (NetworkUtil.checkNetworkOrToast(this)) {
            functionItems = FilterDictionary.loadFilterBean(this).Post;
            userId = getIntent().getStringExtra("userId");
            mLayoutTitle.setTitleName(getIntent().getStringExtra("title"));
            listView.startShowToRefresh();
            adapter = new OrderJobAdapter(orderItems, this, "1");
            listView.setAdapter(adapter);
            listView.setOnRefreshListener(new JointJobRefreshListener(this));
            rewardView.setSelected(true);
            // Starts sorted by 6 with the reward header selected, matching the down-arrow state
            // updateSortState gives 6.
            sortType = 6;
            positionView.setSelected(false);
            params = new HashMap<String, Object>();
            // pageIndex is still 1 here, so this loads the first page.
            loadOrders(pageIndex);
        }

    }

    @Override
    public void initView() {
        super.initView();
        dropMenu = new UpdateDialog(this);
        dropMenu.setOnItemSelectListener(this);
        dialog = new CommonDialog(this);
        rewardLayout = findViewById(R.id.llReward);
        positionLayout = findViewById(R.id.llPosition);
        positionLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        rewardView = (TextView) findViewById(R.id.tvReward);
        positionView = (TextView) findViewById(R.id.tvPostion);
        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.llReward:
            // Flips the sort: 6 becomes 5, and 5 or any other value becomes 6.
            int sort = sortType == 6 ? 5 : 6;
            updateSortState(sort);
            sortOrders(sort);
            break;

        case R.id.llPosition:
            showFunctionMenu();
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView and initData because initData sends the first load through it.
        orderPresenter = new OrderRequest(this);
        setContentView(R.layout.activity_new_job_list);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(RequestParams params, Object datas) {
        super.onError(params, datas);
        resetRefreshState();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof OrderBeanResult) {
            OrderBeanResult orderResult = (OrderBeanResult) datas;
            // Only replies whose code reports success change the list; others just end the
            // refresh.
            if (orderResult.isCodeSuccess()) {
                listView.isShowMore = !orderResult.Result.IsLastPage;
                orderList = ((OrderBeanResult) datas).Result.List;
                // An empty list leaves the rows, pageIndex, functionMap and header state
                // unchanged.
                if (!CollectionUtil.isListEmpty(orderList)) {
                    int index = Integer.valueOf(params.getParam("PageIndex").toString());
                    pageIndex = index;
                    if (pageIndex == 1) {
                        adapter.setOrders(orderList);
                    } else {
                        adapter.appendOrders(orderList);
                    }
                    parseFunctions(orderResult.Result.Functions);
                    adapter.notifyDataSetChanged();
                    // Re-applies the Sort the answered request carried, so the headers match the
                    // rows shown.
                    updateSortState(Integer.valueOf(params.getParam("Sort").toString()));
                }
            }
        }
        // Runs for every reply type, so the indicator is closed and the headers are re-enabled
        // whatever arrived.
        resetRefreshState();
    }
}
