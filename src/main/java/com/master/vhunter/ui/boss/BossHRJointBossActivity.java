/*
 * Shows a pull-to-refresh list of authenticated companies for the user whose id arrives in the
 * "userId" intent extra. onCreate sets the layout and calls initView, which wires up the adapter
 * and refresh listener and requests page 1 through a lazily created HunterRequest. onSuccess
 * handles only AuthCompany responses: it replaces the adapter data when the answered page is 1 and
 * appends it otherwise. Both onSuccess and onError end the refresh animation.
 */
package com.master.vhunter.ui.boss;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.adapter.BossCollectAdapter;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.AuthCompany;

/**
 * Boss经理 共事的HR
 */
public class BossHRJointBossActivity extends BaseActivity {

    private PullToRefreshListView listView;
    public BossCollectAdapter adapter;

    String userId;
    int pageIndex = 1;

    private HunterRequest requestManager;
    public HunterRequest getRequestManager(){
        if(requestManager == null){
            requestManager = new HunterRequest(this);
        }
        return requestManager;
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.hunter_auth_company);
        listView = (PullToRefreshListView)findViewById(R.id.lvAction);
        adapter = new BossCollectAdapter(this);
        listView.setAdapter(adapter);
        // Load-more stays off until the first response says that more pages exist.
        listView.isShowMore = false;
        listView.setOnRefreshListener(new BossHRJointBossRefreshListener(this));
        userId = getIntent().getStringExtra("userId");
        // Must run after setContentView and after userId is read above; the third argument "1" is
        // the same one HRBossJointFragment passes.
        getRequestManager().fetchAuthCompanies(pageIndex, userId,"1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list_activity);
        initView();
    }

    @Override
    public void onError(RequestParams paramsUrl, Object e) {
        super.onError(paramsUrl, e);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object e) {
        super.onSuccess(params, e);
        if(e instanceof AuthCompany){
            AuthCompany commResBean = (AuthCompany)e;
            listView.isShowMore = !commResBean.Result.IsLastPage;
            // The page number comes from the parameters of the request that answered, not from a
            // local counter; a request without PageIndex would throw here.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setData(commResBean.Result.List);
            } else {
                adapter.addData(commResBean.Result.List);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
