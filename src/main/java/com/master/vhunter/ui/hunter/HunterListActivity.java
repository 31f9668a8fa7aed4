/*
 * Shows a paged, pull-to-refresh list of hunters for the search map received as "search_job",
 * sorted by time in either direction. onCreate creates the HunterRequest presenter, finds the
 * views, registers a follow-state receiver and then loads page 1. Results come back through
 * onSuccess/onError. The request's own "PageIndex" decides whether a page replaces or extends the
 * adapter's list, and its "Sort" becomes the confirmed sortType. A tap on the time header requests
 * page 1 with the opposite sort. It disables the sort views until finishRefresh re-enables them.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.master.vhunter.ui.hunter.adapter.HunterListAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *          猎聘者列表
 */
public class HunterListActivity extends BaseActivity {
    private TextView sortTimeText, sortPeopleText;
    private View timeView, peopleView;
    private HunterRequest presenter;
    private HunterListAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Filled from the intent and changed in place by requestPage; sortBy works on a copy instead.
     */
    private HashMap<String, Object> searchParams;
    private boolean isFind;
    private AttentionReceiver attentionReceiver;
    private List<HunterListBean> hunters = new ArrayList<HunterListBean>();

    /**
     * The null check keeps the receiver from being registered twice.
     */
    private void registerAttentionReceiver() {
        if (attentionReceiver == null) {
            attentionReceiver = new AttentionReceiver();
            IntentFilter filter = new IntentFilter("Attention_hr");
            registerReceiver(attentionReceiver, filter);
        }
    }
    
    class AttentionReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String friendId = intent.getStringExtra("user_id_friend");
            String friendName = intent.getStringExtra("user_name_friend");
            // Only entries whose UserNo and NickName both match the broadcast are changed, and
            // their isFocus flag is flipped in place.
            for(int i=0;i<adapter.getHunters().size();i++){
                HunterListBean bean=adapter.getHunters().get(i);
                if(bean.UserNo.equals(friendId) && bean.NickName.equals(friendName)){
                    bean.isFocus=!bean.isFocus;
                }
            }
        }
        
    }
   
    /**
     * The last page that returned data, read back from the request in onSuccess.
     */
    int pageIndex = 1;

    /**
     * Writes into the shared map, so later refresh or load-more requests keep the current sort.
     * Each page holds 20 items.
     */
    final void requestPage(int pageIndex) {
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("Sort", sortType);
        searchParams.put("PageSize", 20);
        presenter.fetchHunterList(searchParams);
    }

    /**
     * Guards sorting: with no hunters loaded it shows a toast and returns true.
     */
    private boolean isListEmpty() {
        boolean listEmpty = CollectionUtil.isListEmpty(adapter.getHunters());
        Logger.info("ming", "getData========" + adapter.getHunters().size());
        if (listEmpty) {
            ToastView.showToastShort(R.string.no_data_now);
        }
        return listEmpty;
    }

    /**
     * Re-enables the sort headers that onClick disabled. It runs after every response, success or
     * error.
     */
    private void finishRefresh() {
        listView.onRefreshComplete();
        timeView.setClickable(true);
        peopleView.setClickable(true);
    }

    /**
     * Only 7 (time ascending, up arrow) and 8 (time descending, down arrow) change the headers;
     * any other value is only stored.
     */
    private void refreshSortUI(int sort) {
        Logger.info("ming", "refreshUI_Sort========" + sort);
        switch (sort) {
        case 7:// 排序_时间_升
        case 8:// 排序_时间_降
            sortTimeText.setSelected(true);
            if (sort == 7)
                sortTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_red, 0);
            else
                sortTimeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_red, 0);

            sortPeopleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_black, 0);
            sortPeopleText.setSelected(false);
            break;
        }
        
        // sortType changes only after a page with data arrives, so the next toggle starts from the
        // sort that actually loaded.
        this.sortType = sort;
    }

    /**
     * 8 is time descending, the default sort.
     */
    public int sortType = 8;

    /**
     * Pending requests are cancelled first, so an earlier response does not land after the
     * re-sorted page. The copy leaves searchParams untouched, and onSuccess applies the new sort
     * from the request it receives.
     */
    public void sortBy(int sort) {
        listView.startShowToRefresh();
        presenter.requestManager.dismissAllTasks();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(searchParams);
        params.put("Sort", sort);
        params.put("PageIndex", 1);
        Logger.info("ming", "_Sort========" + sort);
        presenter.fetchHunterList(params);
    }
    
    @Override
    public void initData() {
        super.initData();
        // Defaults to true when the extra is missing.
        isFind = getIntent().getBooleanExtra("isFind", true);
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        adapter = new HunterListAdapter(hunters, this);
        listView.setAdapter(adapter);
        // Without a network no page is requested; a pull-down loads it later.
        if (NetworkUtil.checkNetworkOrToast(this)) {
            listView.startShowToRefresh();
            
            // 设置为可点击
            timeView.setEnabled(true);
            peopleView.setEnabled(true);
            requestPage(1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        timeView = findViewById(R.id.llTime);
        timeView.setOnClickListener(this);
        peopleView = findViewById(R.id.llPeople);
        peopleView.setOnClickListener(this);
        sortTimeText = (TextView) findViewById(R.id.tvTime);
        sortPeopleText = (TextView) findViewById(R.id.tvPeople);
        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new HunterListRefreshListener(this));
        sortTimeText.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // No sort request is made while the list is empty.
        if (isListEmpty()) {
            return;
        }
        // Blocks repeat taps until finishRefresh makes the view clickable again.
        v.setClickable(false);
        int id = v.getId();
        int sortType = 0;
        Logger.warn("ming", "mNowSort========" + this.sortType);
        switch (id) {
        case R.id.llTime:
            // 在时间升序与降序之间切换
            sortType = this.sortType == 8 ? 7 : 8;
            break;
        case R.id.llPeople:
            // The people sort is not offered, so this case only shows a toast and returns.
            ToastView.showToastShort(R.string.toastExpect);
            return;
        }
        sortBy(sortType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HunterRequest(this);
        setContentView(R.layout.hunter_list_activity);
        initView();
        // Registered before initData, so updates can arrive while the first page is loading.
        registerAttentionReceiver();
        initData();
    }

    @Override
    public void onError(RequestParams requestParams, Object data) {
        super.onError(requestParams, data);
        finishRefresh();

    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        if (data instanceof HunterListBeanResult) {
            HunterListBeanResult result = (HunterListBeanResult) data;
            if (result.isCodeSuccess()) {
                // The pull-to-refresh list shows its load-more footer only when the server says
                // more pages exist.
                listView.isShowMore = !result.Result.IsLastPage;
                if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                    // The page number comes from the request that produced this response. For
                    // example, PageIndex 1 replaces the list and 3 appends to it.
                    pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
                  if(pageIndex == 1){
                      adapter.setHunters(result.Result.Positions);
                  } else adapter.addHunters(result.Result.Positions);
                    adapter.notifyDataSetChanged();
                    // The sort that was actually requested drives the header arrows and becomes
                    // sortType.
                    refreshSortUI(Integer.valueOf(requestParams.params.get("Sort").toString()));
                } 
            }
        } 
        // Runs for every successful response, including failed codes, empty pages and other data
        // types.
        finishRefresh();
    }

    
    
}
