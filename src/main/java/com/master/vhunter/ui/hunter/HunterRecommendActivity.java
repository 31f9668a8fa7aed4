/*
 * Shows a paged, pull-to-refresh list of candidate resumes recommended by hunters, loaded through
 * ResumeRequest.loadResumeListByFilter. The filter map comes from the "search_job" extra, or is a
 * new empty map when that extra is absent. onCreate creates the presenter and reads the map before
 * initView and initData, because the adapter takes the presenter and requestPage writes into the
 * map. A login broadcast of type "1", or a successful CommResBeanBoolean response, reloads page 1.
 * That replaces the list instead of appending to it.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.adapter.ResumeReceiveAdapter;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  猎聘者推荐的 候选人 列表
 */
public class HunterRecommendActivity extends BaseActivity {
    private LoginReceiver loginReceiver;
    private String title;
    private PullToRefreshListView listView;
    private ResumeRequest presenter;
    private ResumeReceiveAdapter adapter;
    private HashMap<String, Object> searchParams;
    private CommonDialog dialog;
    private List<ResumeList_Result_Resumes> recommends = new ArrayList<ResumeList_Result_Resumes>();
   
    /**
     * 接收登录状态广播
     *
     */
    class LoginReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String loginType = intent.getStringExtra("login_on_type");
            // The constant is on the left, so a missing extra simply does not match.
            if("1".equals(loginType)){
                // 登录类型为1时刷新数据
                pageIndex = 1;
                requestPage(pageIndex);
            }
        }
        
    }
    
    /**
     * Called from initView and unregistered in onDestroy.
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
        registerReceiver(loginReceiver, filter);
    }

    int pageIndex = 1;
    
    /**
     * Writes into the shared filter map; each page holds 20 items.
     */
    final void requestPage(int pageIndex) {
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("PageSize", 20);
        presenter.loadResumeListByFilter(searchParams);
    }

    private void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        // The default title stays unless a non-empty "title" extra is passed.
        if (!TextUtils.isEmpty(title)) {
            this.mLayoutTitle.setTitleName(title);
        }
        
        if(searchParams == null){
            searchParams = new HashMap<String, Object>();
        }
        // The adapter is given the presenter, so the presenter must already exist; onCreate
        // creates it first.
        adapter = new ResumeReceiveAdapter(recommends,  this,presenter);
        listView.setAdapter(adapter);
        if (NetworkUtil.checkNetworkOrToast(this)) {
            listView.startShowToRefresh();
            requestPage(1);
        }
    }

    @Override
    public void initView() {
        super.initView();

        this.mLayoutTitle.getBtnTitleRight().setOnClickListener(this);

        dialog = new CommonDialog(this);

        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new HunterRecommendRefreshListener(this));
        registerLoginReceiver();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new ResumeRequest(this);
        setContentView(R.layout.activity_hunter_recommend);
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onError(RequestParams requestParams, Object data) {
        super.onError(requestParams, data);
        finishRefresh();
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        super.onSuccess(request, data);
        if (data instanceof ResumeList) {
            ResumeList result = (ResumeList) data;

            // The load-more footer appears only while the server reports further pages.
            listView.isShowMore = !result.Result.IsLastPage;
            if (!CollectionUtil.isListEmpty(result.Result.Recommends)) {
                // The page number is read from the request, so page 1 replaces the list and later
                // pages append.
                pageIndex = Integer.valueOf(request.params.get("PageIndex").toString());
                if (pageIndex == 1) {
                    adapter.setResumes(result.Result.Recommends);
                } else {
                    adapter.addResumes(result.Result.Recommends);
                }
                adapter.notifyDataSetChanged();
            }

            // The refresh indicator is only closed for list responses; errors close it in onError.
            finishRefresh();
        } else if (data instanceof CommResBeanBoolean) {// 关注成功后
            CommResBeanBoolean result = (CommResBeanBoolean) data;
            if (result.isCodeSuccess()) {
                // Reloads from page 1 so the list is replaced rather than appended to.
                pageIndex = 1;
                requestPage(pageIndex);
            } else {
                ToastView.showToastShort(R.string.attention_failure);
            }
        } 
    }

}
