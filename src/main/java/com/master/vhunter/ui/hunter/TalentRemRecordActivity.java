/*
 * Shows a paged, pull-to-refresh list filled from the Recommends of WhoInterestResult responses.
 * initView wires the list and its refresh listener, and initData attaches the adapter and loads
 * page 1. Later pages and reloads go through loadPage to a lazily built BossInviteRequester.
 * onSuccess and onError close the refresh indicator.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.bean.WhoInterestResult;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.adapter.TalentRemRecordAdapter;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

/**
 * 推荐记录列表
 * 
 */
public class TalentRemRecordActivity extends BaseActivity {

    private TalentRemRecordAdapter adapter;
    private BossInviteRequester request;
    private PullToRefreshListView listView;
    private String userId;
    /**
     * Updated only by a successful response, so it holds the last page actually loaded.
     */
    int pageIndex = 1;

    /**
     * Built on first use and reused, so all loads share one requester.
     */
    public BossInviteRequester getRequest() {
        if (request == null) {
            request = new BossInviteRequester(this);
        }
        return request;
    }

    public void loadPage(int index) {
        // Only the page number varies; the other two arguments are always null and 0.
        getRequest().requestWhoInterest(index, null, 0);
    }

    @Override
    public void initData() {
        super.initData();
        userId = UserSession.getUserInfo(this).UserID;
        adapter = new TalentRemRecordAdapter(this);
        listView.setAdapter(adapter);
        // The indicator is shown before the first request, and the response handlers close it.
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.talent_msg_entrust_rem);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(new TalentRemRecordRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list_activity);
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams requestParams, Object obj) {
        super.onError(requestParams, obj);
        // Closes the indicator only; pageIndex and the items are left unchanged.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        if (result instanceof WhoInterestResult) {
            WhoInterestResult requestResult = (WhoInterestResult) result;
            listView.isShowMore = !requestResult.Result.IsLastPage;
            // The page is taken from the request's PageIndex parameter. For example, a reply to
            // PageIndex 2 sets pageIndex to 2 and appends its rows.
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex")
                    .toString());
            // Page 1 replaces all rows, and later pages append.
            if (pageIndex == 1) {
                adapter.setItems(requestResult.Result.Recommends);
            } else {
                adapter.addItems(requestResult.Result.Recommends);
            }
            // The toast appears only for a later page that is the last, never for page 1.
            if (requestResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

}
