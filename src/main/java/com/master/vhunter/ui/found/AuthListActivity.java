/*
 * Shows a paged, pull-to-refresh list of hunters for one role type or for search params passed in
 * the intent, and lets the user follow a hunter from a row. onCreate builds the request helpers,
 * then initView registers the login and follow broadcast receivers and initData builds the query
 * and loads page 1 through loadPage. Replies come back in onSuccess: a hunter list page replaces
 * or extends the adapter, and a follow reply updates the selected row. The follow receiver, and
 * the login receiver for login type "1", reload page 1; onDestroy unregisters both.
 */
package com.master.vhunter.ui.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.HunterListAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 认证服务
 */
public class AuthListActivity extends BaseActivity{
    /**
     * Query sent with each page request; stays null when initData finds no network.
     */
    private HashMap<String, Object> params;
    /**
     * Page of the last list reply, read back from that request's PageIndex param.
     */
    int pageIndex = 1;
    /**
     * 由Intent传入的RoleType
     */
    private String roleType;
    private List<HunterListBean> items = new ArrayList<HunterListBean>();
    private PullToRefreshListView refreshList;
    private HunterListAdapter adapter;
    private JobRequests jobRequest;
    private HunterRequest hunterRequest;
    private LoginReceiver loginReceiver;
    /**
     * Row whose follow request was sent; set in onClick and marked followed when the follow reply
     * succeeds.
     */
    private HunterListBean selectedItem;
    /**
     * 被選中的position
     */
    private int selectedPosition;
    private AttentionReceiver attentionReceiver;
    private LinearLayout topLayout;

    /**
     * 注册两个广播接受器，分别接收登录广播和关注广播！
     */
    private void registerReceivers() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter(
                "MainCaseReceivedvHunter");
        registerReceiver(loginReceiver, filter);
        
        attentionReceiver=new AttentionReceiver();
		IntentFilter attentionFilter=new IntentFilter(
				"Attention");
		registerReceiver(attentionReceiver, attentionFilter);
    }

    /**
     * 加载第page页猎头，默认加载大小为20！
     *
     * @param page
     */
    final void loadPage(int page) {
        // Without params, e.g. when initData found no network, there is nothing to query, so the
        // pull-to-refresh spinner is just stopped.
        if (params == null) {
            completeRefresh();
            return;
        }
        // The same map is reused, so these keys overwrite the previous page's values; loadPage(2)
        // sends PageIndex 2 with PageSize 20.
        params.put("PageIndex", page);
        params.put("PageSize", 20);
        hunterRequest.fetchHunterList(params);
    }

    private void completeRefresh() {
        refreshList.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        if (NetworkUtil.checkNetworkOrToast(this)) {
            // Params from the intent take priority; only when none are passed is a roleType query
            // built.
            params = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
            refreshList.startShowToRefresh();
            if (params == null) {
                roleType = getIntent().getStringExtra("roleType");
                // Default title, replaced below when roleType is 201 to 204; e.g. "202" sets
                // found_box2 and the query becomes roleType 202.
                mLayoutTitle.setTitleName(R.string.my_order_title);
        		params=new HashMap<String, Object>();
        		params.put("roleType", roleType);
        		if("201".equals(roleType)){
        			mLayoutTitle.setTitleName(R.string.found_box1);
        		}else if("202".equals(roleType)){
        			mLayoutTitle.setTitleName(R.string.found_box2);
        		}else if("203".equals(roleType)){
        			mLayoutTitle.setTitleName(R.string.found_box3);
        		}else if("204".equals(roleType)){
        			mLayoutTitle.setTitleName(R.string.found_box4);
        		}
            }
            // The adapter wraps items; later replies change its rows through setBeans and
            // appendBeans.
            adapter = new HunterListAdapter(items, this);
            refreshList.setAdapter(adapter);
            loadPage(1);
        }

    }

    @Override
    public void initView() {
        super.initView();
        topLayout = (LinearLayout) findViewById(R.id.layoutTop);
        topLayout.setVisibility(View.GONE);
        refreshList = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        refreshList.setOnRefreshListener(new AuthListRefreshListener(this));
        registerReceivers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llRight://加关注
                // Each row's follow button carries its adapter position as tag, which picks the
                // hunter whose UserNo is passed to setFocus with "1".
                selectedPosition = (Integer) v.getTag();
                selectedItem = adapter.getBeans().get(selectedPosition);
                jobRequest.setFocus(selectedItem.UserNo, "1");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobRequest = new JobRequests(this);
        hunterRequest = new HunterRequest(this);
        setContentView(R.layout.myorder_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            AuthListActivity.this.unregisterReceiver(loginReceiver);
        }
        if (attentionReceiver != null) {
        	AuthListActivity.this.unregisterReceiver(attentionReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
        // Any failed request stops the refresh spinner so the list can be pulled again.
        completeRefresh();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof HunterListBeanResult) {
            HunterListBeanResult result = (HunterListBeanResult) object;
            if (result.isCodeSuccess()) {
            	// More rows are offered until the reply marks the last page, even when this page
            	// returned no positions.
            	refreshList.isShowMore = !result.Result.IsLastPage;
                if(!CollectionUtil.isListEmpty(result.Result.Positions)){
                	 // The page number comes from the request that produced this reply: page 1
                	 // replaces the rows, any later page is appended.
                	 pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
                     if (pageIndex == 1) {
                         adapter.setBeans(result.Result.Positions);
                     } else {
                         adapter.appendBeans(result.Result.Positions);
                     }
                     adapter.notifyDataSetChanged();
                }
               
            }
            completeRefresh();
        } else if (object instanceof CommResBeanBoolean) {
            // On failure a toast is shown and the rows stay as they are; on success the selected
            // row is also flagged as followed right away.
            if (((CommResBeanBoolean) object).isCodeSuccess()) {
                // Reloads from page 1, as a pull-down does, so the rows shown are replaced and
                // not listed again.
                loadPage(1);
                selectedItem.isFocus = true;
                adapter.notifyDataSetChanged();
            } else {
                ToastView.showToastShort(R.string.attention_failure);
            }
        }
    }

    //登录广播接受器
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("login_on_type");
            // Only a login broadcast whose login_on_type extra is "1" reloads the list; other
            // login types are ignored.
            if ("1".equals(type)) {
                pageIndex = 1;
                loadPage(1);
            }
        }
    }
    
    /*
     * 关注广播接收器
     */
    class AttentionReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any follow broadcast resets to page 1 and reloads, whatever the intent carries.
			pageIndex = 1;
            loadPage(1);
		}
	}
}
