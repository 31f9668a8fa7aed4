/*
 * Lists a user's job positions page by page, with a reward sort toggle and a filter by function
 * code. Every request goes through JobRequests.loadSearchCache with a parameter map; onSuccess and
 * onError end the refresh and make the header buttons clickable again. Function codes are gathered
 * from each result page and named through the Post list of the filter dictionary when the filter
 * popup opens. onCreate builds the presenter before initView and initData because initData already
 * requests page 1.
 */
package com.master.vhunter.ui.job;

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
import com.master.vhunter.ui.job.adapter.JobItemAdapter;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewJobListActivity extends BaseActivity implements UpdateDialog.OnItemSelectListener {
    private JobRequests jobPresenter;
    /**
     * Stays null when initData stops for lack of network, and onClick ignores taps in that state.
     */
    private HashMap<String, Object> requestParams;
    private View rewardLayout;
    private View positionLayout;
    private CommonDialog dialog;
    private TextView rewardSortText;
    private TextView positionFilterText;
    private PullToRefreshListView listView;
    private JobItemAdapter adapter;
    private UpdateDialog filterPopup;
    private String userNo;
    /**
     * Dictionary pairs used to give each collected function code a readable name.
     */
    private ArrayList<BaseTextValueBean> postList;
    /**
     * Rebuilt each time the filter popup opens.
     */
    private ArrayList<BaseTextValueBean> mlist = new ArrayList<BaseTextValueBean>();
    private List<SearchJobList_Item> jobList = new ArrayList<SearchJobList_Item>();
    /**
     * 当前页
     */
    int pageIndex = 1;
    /**
     * Only 5 and 6 are used by the reward toggle: 5 shows the red up arrow, 6 the red down arrow.
     * initData starts with 6.
     */
    public int sortType = 0;

    private void stopRefresh() {
        listView.onRefreshComplete();
        positionLayout.setClickable(true);
        rewardLayout.setClickable(true);
    }

    /**
     * Reuses the stored map, so functionCode and userNo persist across pages; the page size is
     * fixed at 20.
     */
    final void loadPage(int pageIndex) {
        if (requestParams == null)
            requestParams = new HashMap<String, Object>();
        requestParams.put("PageIndex", pageIndex);
        requestParams.put("Sort", sortType);
        requestParams.put("PageSize", 20);
        requestParams.put("functionCode", functionCode);
        requestParams.put("userNo", userNo);
        jobPresenter.loadSearchCache(requestParams);
    }

    private void updateSortUI(int sort) {
        Logger.debug("joblist", "refreshUI_Sort========" + sort);
        // Only 5 and 6 change the header views, but any value is stored in sortType.
        switch (sort) {
            case 5:
            case 6:
                if (sort == 5) {
                    rewardSortText.setSelected(true);
                    rewardSortText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.arrow_new_up_red, 0);
                } else {
                    rewardSortText.setSelected(true);
                    rewardSortText.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.arrow_new_down_red, 0);
                }
                positionFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.list_screen1, 0);
                positionFilterText.setSelected(false);
                break;

        }
        this.sortType = sort;
    }

    public void showPositionFilter() {
        positionFilterText.setSelected(true);
        rewardSortText.setSelected(false);
        if (sortType == 5) {
            rewardSortText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_new_up_gray, 0);
        } else {
            rewardSortText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_new_down_gray, 0);
        }
        positionFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.list_screen2, 0);

        // The list always starts with an "all" entry whose key is empty; picking it clears the
        // function filter.
        mlist.clear();
        Logger.debug("joblist", "clickPosition==");
        BaseTextValueBean bean = new BaseTextValueBean();
        bean.Key = "";
        bean.Value = getString(R.string.sns_all_text1);
        mlist.add(bean);
        // Each collected code becomes one entry holding the Key and Value of the matching postList
        // item; a code missing from postList yields an entry left unfilled. The order follows
        // HashMap iteration.
        for (String fun : functions.keySet()) {
            BaseTextValueBean _bean = new BaseTextValueBean();
            for (BaseTextValueBean b : postList) {

                if (b.Key.equals(fun)) {
                    Logger.debug("joblist", "_bean.Value==" + b.Value);
                    Logger.debug("joblist", "_bean.Key==" + b.Key);
                    _bean.Value = b.Value;
                    _bean.Key = b.Key;
                }
            }
            mlist.add(_bean);
        }

        for (int i = 0; i < mlist.size(); i++) {
            Logger.debug("joblist", "mlist==" + mlist.get(i).Value);
        }
        filterPopup.setOrderItems(mlist);
        // Marks the entry whose text matches the current filter label.
        filterPopup.typeAdapter.selectedValue = positionFilterText.getText().toString();
        filterPopup.showFor(
                6, positionFilterText,
                false);
    }

    /**
     * Cancels pending requests and sends page 1 with the new sort using a copy of the stored map,
     * so the stored Sort is only rewritten by the next loadPage. Example: sortType 6, a tap gives
     * 5, the header turns to the up arrow and page 1 is requested with Sort 5.
     */
    public void reloadSorted(int sort) {
        listView.startShowToRefresh();
        jobPresenter.requestManager.dismissAllTasks();
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.putAll(requestParams);
        request.put("Sort", sort);
        request.put("PageIndex", 1);
        request.put("functionCode", functionCode);
        jobPresenter.loadSearchCache(request);
    }

    /**
     * Null until a filter entry is picked; an empty string means no filter.
     */
    private String functionCode;

    @Override
    public void onItemSelected(UpdateDialog filterDialog, BaseTextValueBean data) {
        functionCode = data.Key;
        if ("".equals(functionCode))
            positionFilterText.setText(R.string.search_position);
        loadPage(1);
    }

    private List<SearchJobList_Item> positions;
    private HashMap<String, String> functions = new HashMap<String, String>();
    /**
     * Splits on "|" and keys the map by code, so duplicates collapse: "a|b|a" leaves the keys a
     * and b.
     */
    public void addFunctions(String str){
      String []funs = str.split("\\|");
        for(int i = 0;i<funs.length;i++) {
            Logger.debug("joblist","funs[i]====="+funs[i]);
            functions.put(funs[i],funs[i]);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without network the method returns before requestParams, the adapter and the popup
        // exist.
        if (!NetworkUtil.checkNetworkOrToast(this)) {
            return;
        }
        MutlipeValueBean_Result result = FilterDictionary.loadFilterBean(this);
        filterPopup = new UpdateDialog(this);
        filterPopup.setOnItemSelectListener(this);

        postList = result.Post;

        userNo = getIntent().getStringExtra("userId");

        mLayoutTitle.setTitleName(getIntent().getStringExtra("title"));

        listView.startShowToRefresh();
        adapter = new JobItemAdapter(jobList, this, "1");
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new NewJobListRefreshListener(this));
        rewardSortText.setSelected(true);
        sortType = 6;
        positionFilterText.setSelected(false);
        requestParams = new HashMap<String, Object>();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        dialog = new CommonDialog(this);
        rewardLayout = findViewById(R.id.llReward);
        positionLayout = findViewById(R.id.llPosition);
        positionLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        rewardSortText = (TextView) findViewById(R.id.tvReward);
        positionFilterText = (TextView) findViewById(R.id.tvPostion);
        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
    }

    @Override
    public void onClick(View v) {
        if (requestParams == null)
            return;
        switch (v.getId()) {
            case R.id.llReward:    //按悬赏金额排序
                Logger.debug("joblist", "llReward");
                // Toggles between 6 and 5; any other value becomes 6.
                int newSort = sortType == 6 ? 5
                        : 6;
                updateSortUI(newSort);
                reloadSorted(newSort);
                break;
            case R.id.llPosition:
                Logger.debug("joblist", "llPosition");
                showPositionFilter();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initData calls loadPage.
        jobPresenter = new JobRequests(this);
        setContentView(R.layout.activity_new_job_list);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        // Failures also end the refresh so the header buttons stay usable.
        super.onError(params, obj);
        stopRefresh();
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof SearchJobList) {
            SearchJobList data = (SearchJobList) obj;
            if (data.isCodeSuccess()) {
                // More pages are offered until the server marks the last page.
                listView.isShowMore = !data.Result.IsLastPage;
                positions = data.Result.Positions;
                if (!CollectionUtil.isListEmpty(positions)) {
                    // The page number is taken from the request that answered, not from local
                    // state. Page 1 replaces the items and clears the collected function codes;
                    // later pages append and add more. An empty first page clears the items.
                    pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
                    if (pageIndex == 1) {
                        functions.clear();
                        adapter.setItems(positions);
                    } else {
                        adapter.appendItems(positions);
                    }
                    addFunctions(data.Result.Functions);
                    adapter.notifyDataSetChanged();
                    // The header follows the Sort of the request that answered, not the local
                    // sortType.
                    updateSortUI(Integer.valueOf(params.getParam("Sort").toString()));
                } else if (Integer.valueOf(params.getParam("PageIndex").toString()) == 1) {
                    pageIndex = 1;
                    adapter.setItems(new ArrayList<SearchJobList_Item>());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every reply, including ones that are not job lists.
        stopRefresh();
    }
}
