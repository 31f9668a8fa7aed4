/*
 * Shows reward positions in a paged pull-to-refresh list that can be re-sorted by time, by newness
 * in either direction, or by people count in either direction. onCreate builds the request helper
 * and binds the views, and initData sets up the adapter and base search map and requests page 1. A
 * tap on a sort header picks the next sort mode, and sortBy requests page 1 with it on a copy of
 * the map. The headers and sortMode change only in onSuccess when that response brings positions,
 * and loadPage then uses sortMode for paging and refresh.
 */
package com.master.vhunter.ui.found;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.adapter.OrderAdapter;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardAreaActivity extends BaseActivity {

    /**
     * Created in onCreate before initData, whose loadPage call uses it.
     */
    private JobRequests requestHelper;

    private PullToRefreshListView listView;
    private List<OrderBean> orderList = new ArrayList<OrderBean>();
    int pageIndex = 1;
    private OrderAdapter adapter;

    private HashMap<String, Object> searchParams;

    private TextView sortTimeView, sortPeopleView, sortNewView;
    /**
     * The sort of the rows on screen. refreshSortUi sets it only after a successful, non-empty
     * response, and loadPage sends it with every page request.
     */
    public int sortMode = SORT_MODE_DEFAULT;
    private View timeLayout, peopleLayout;
    private CommonDialog dialog;

    /**
     * Wires the title's right image button to a separate listener class that is given this
     * activity; onClick itself ignores btnTitleRight.
     */
    private void initTitle() {
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(
                new RewardAreaSearchClickListener(this));
    }

    /**
     * Writes the page, the current sortMode and a page size of 20 into the shared map, so
     * pull-to-refresh and load-more keep the sort already shown.
     */
    final void loadPage(int pageIndex) {
        if (searchParams == null)
            searchParams = new HashMap<String, Object>();
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("Sort", sortMode);
        searchParams.put("PageSize", 20);
        requestHelper.loadOrders(searchParams);
    }

    /**
     * Returns true and shows a toast when nothing is listed, either because the adapter was never
     * built or because its orders are empty; onClick uses this to ignore sort taps on an empty
     * list.
     */
    private boolean checkDataEmpty() {
        if (adapter == null) {
            ToastView.showToastShort(R.string.no_data_now);
            return true;
        }
        boolean isEmpty = CollectionUtil.isListEmpty(adapter.getOrders());
        Logger.info("jiang", "getData========" + adapter.getOrders().size());
        if (isEmpty) {
            ToastView.showToastShort(R.string.no_data_now);
        }
        return isEmpty;
    }

    /**
     * Besides ending the animation, makes the time and people headers clickable again.
     */
    private void stopRefresh() {
        listView.onRefreshComplete();
        timeLayout.setClickable(true);
        peopleLayout.setClickable(true);
    }

    /**
     * Highlights the header for newSort and turns the previous column's arrow black, comparing
     * against the old sortMode before it is overwritten at the end. Example: going from
     * SORT_MODE_NEW_DECR (2) to SORT_MODE_PEOPLE_DECR (6) selects the people header with a red
     * down arrow, gives the new header a black down arrow and sets sortMode to 6.
     */
    private void refreshSortUi(int newSort) {
        Logger.info("jiang", "refreshUI_Sort========" + newSort);
        // A value other than the five constants changes no view but still becomes sortMode at the
        // end.
        switch (newSort) {
            //最新默认，
            case SORT_MODE_DEFAULT:
                // In default mode only the time header is selected; the new and people headers are
                // deselected, and whichever was the previous sort has its arrow turned black in
                // the same direction.
                sortTimeView.setSelected(true);

                if (sortMode == SORT_MODE_NEW_INCR) {
                    sortNewView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up_black, 0);
                } else if (sortMode == SORT_MODE_NEW_DECR) {
                    sortNewView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down_black, 0);
                }

                if (sortMode == SORT_MODE_PEOPLE_INCR) {
                    sortPeopleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up_black, 0);
                } else if (sortMode == SORT_MODE_PEOPLE_DECR) {
                    sortPeopleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down_black, 0);
                }

                sortPeopleView.setSelected(false);

                sortNewView.setSelected(false);
                break;
            case SORT_MODE_NEW_INCR:
            case SORT_MODE_NEW_DECR:

                if (newSort == SORT_MODE_NEW_INCR) {
                    sortNewView.setSelected(true);
                    sortNewView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up_red, 0);
                } else {
                    sortNewView.setSelected(true);
                    sortNewView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down_red, 0);
                }
                if (sortMode == SORT_MODE_PEOPLE_INCR) {
                    sortPeopleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up_black, 0);
                } else if (sortMode == SORT_MODE_PEOPLE_DECR) {
                    sortPeopleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down_black, 0);
                }

                sortPeopleView.setSelected(false);
                sortTimeView.setSelected(false);
                break;
            case SORT_MODE_PEOPLE_INCR:
            case SORT_MODE_PEOPLE_DECR:
                if (newSort == SORT_MODE_PEOPLE_INCR) {
                    sortPeopleView.setSelected(true);
                    sortPeopleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up_red, 0);
                } else {
                    sortPeopleView.setSelected(true);
                    sortPeopleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down_red, 0);
                }

                if (sortMode == SORT_MODE_NEW_INCR) {
                    sortNewView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up_black, 0);
                } else if (sortMode == SORT_MODE_NEW_DECR) {
                    sortNewView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down_black, 0);
                }
                sortNewView.setSelected(false);
                sortTimeView.setSelected(false);
                break;
        }
        // Must stay last, since every branch above compares against the previous mode.
        sortMode = newSort;
    }

    /**
     * 排序
     *
     * @param sort
     */
    public void sortBy(int sort) {
        // The indicator shown here is ended by stopRefresh when the response or error arrives.
        listView.startShowToRefresh();
        requestHelper.requestManager.dismissAllTasks();
        // Works on a copy so searchParams keeps its old Sort and PageIndex; the new sort reaches
        // sortMode only through onSuccess, and loadPage writes it into searchParams on the next
        // page request.
        HashMap<String, Object> tmp = new HashMap<String, Object>();
        tmp.putAll(searchParams);
        tmp.put("Sort", sort);
        tmp.put("PageIndex", 1);
        requestHelper.loadOrders(tmp);
    }

    @Override
    public void initData() {
        super.initData();
        // With no network, initData returns before the adapter is built, so adapter stays null and
        // checkDataEmpty reports no data for any sort tap.
        if (!NetworkUtil.checkNetworkOrToast(this))
            return;

        listView.startShowToRefresh();

        adapter = new OrderAdapter(orderList, this, "1");
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RewardAreaRefreshListener(this));
        sortTimeView.setSelected(true);

        timeLayout.setSelected(false);
        peopleLayout.setSelected(false);

        mLayoutTitle.setTitleName(R.string.reward_area_title);
        // The text title button is routed to onClick, which returns at once for btnTitleRight.
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);


        // These two filters stay in searchParams for every later request, including the copies
        // made by sortBy.
        searchParams = new HashMap<String, Object>();
        searchParams.put("rewardMin", "1");
        searchParams.put("isreward", 1);
        loadPage(1);

    }

    @Override
    public void initView() {
        super.initView();
        dialog = new CommonDialog(this);
        // Only timeLayout and peopleLayout are kept in fields, because stopRefresh makes them
        // clickable again; the new header is wired directly.
        timeLayout = findViewById(R.id.llTime);
        timeLayout.setOnClickListener(this);
        peopleLayout = findViewById(R.id.llPeople);
        findViewById(R.id.llNew).setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        sortTimeView = (TextView) findViewById(R.id.tvTime);
        sortPeopleView = (TextView) findViewById(R.id.tvPeople);
        sortNewView = (TextView) findViewById(R.id.tvNew);
        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title button does nothing here, and sort taps are dropped while nothing is listed.
        if (id == R.id.btnTitleRight) {
            return;
        } else if (checkDataEmpty()) {
            return;
        }

        // If the id matches no case below, newSort stays SORT_MODE_DEFAULT.
        int newSort = SORT_MODE_DEFAULT;
        Logger.warn("jiang", "mNowSort========" + sortMode);
        switch (id) {
            case R.id.llTime:
                // Tapping time while already in default mode sends no request.
                if (sortMode == SORT_MODE_DEFAULT) {
                    return;
                }
                newSort = SORT_MODE_DEFAULT;
                break;
            case R.id.llNew:
                // Each tap on the new header toggles direction, starting with descending: from any
                // other mode it goes to 2, from 2 to 1, and from 1 back to 2.
                newSort = sortMode == SORT_MODE_NEW_DECR ? SORT_MODE_NEW_INCR : SORT_MODE_NEW_DECR;
                break;
            case R.id.llPeople:
                // The same toggle for people: 6 first, then 5, then 6 again.
                newSort = sortMode == SORT_MODE_PEOPLE_DECR ? SORT_MODE_PEOPLE_INCR : SORT_MODE_PEOPLE_DECR;
                break;
        }
        sortBy(newSort);

    }

    /**
     * 排序模式：最新默认
     */
    public static final int SORT_MODE_DEFAULT = 0;
    /**
     * 排序模式：最新升
     */
    public static final int SORT_MODE_NEW_INCR = 1;
    /**
     * 排序模式：最新降
     */
    public static final int SORT_MODE_NEW_DECR = 2;
    /**
     * 排序模式：数量升
     */
    public static final int SORT_MODE_PEOPLE_INCR = 5;
    /**
     * 排序模式：数量降
     */
    public static final int SORT_MODE_PEOPLE_DECR = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initView and initData, because initData's loadPage uses it.
        requestHelper = new JobRequests(this);


        setContentView(R.layout.myorder_activity);
        initView();
        initTitle();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(RequestParams requestParams, Object errorInfo) {
        super.onError(requestParams, errorInfo);
        // On failure, stopRefresh also makes the headers clickable again.
        stopRefresh();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);
        if (object instanceof OrderBeanResult) {
            OrderBeanResult result = (OrderBeanResult) object;
            // Only a successful code with a non-empty Positions list changes the rows or the sort
            // headers; an empty page keeps the existing rows and the previous sortMode, though
            // isShowMore still follows IsLastPage.
            if (result.isCodeSuccess()) {
                //判断是否有更多，如果有，空间适配器就需要显示更多...item
                listView.isShowMore = !result.Result.IsLastPage;
                if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                    // 获取当前是第几页的查询结果
                    pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
                    if (pageIndex == 1) {
                        // 重新加载数据之前，清空原有的数据
                        adapter.setOrders(result.Result.Positions);
                    } else {
                        adapter.addOrders(result.Result.Positions);
                    }
                    adapter.notifyDataSetChanged();

                    // The sort is read from the request that produced these rows, so the headers
                    // match them; for load-more pages it equals the current sortMode.
                    refreshSortUi(Integer.valueOf(requestParams.getParam("Sort").toString()));
                }
            }
        }
        // Runs for every response, including failed codes and other result types, so the indicator
        // always stops.
        stopRefresh();

    }
}
