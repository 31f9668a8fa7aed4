/*
 * Shows the current user's shared posts in a pull-to-refresh list, paging through results fetched
 * with SnsRequest. Pull-down reloads page 1 and pull-up asks for the page after pageIndex.
 * onSuccess replaces the rows for page 1 or appends them for later pages, then records which page
 * was loaded. The request controller is created lazily and is also handed to the adapter as its
 * reply helper.
 */
package com.master.vhunter.ui.me;

import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.sns.adapter.ReviewAdapter;
import com.master.vhunter.ui.sns.bean.SnsList;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.util.UserSession;

public class MyShareListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener
{
    private SnsRequest controller;
    private PullToRefreshListView listView;
    public ReviewAdapter adapter;
    /**
     * The last page shown. It is updated only in onSuccess, from the request's PageIndex, so
     * onMore builds on the last successful load.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_list_fragment);
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        super.initView();
        mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
        mLayoutTitle.setTitleName(R.string.my_share_title);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void initData()
    {
        super.initData();
        adapter = new ReviewAdapter(this);
        // The adapter gets the same lazily created controller that this activity uses for loading.
        adapter.setReplyHelper(getController());
        adapter.bindViews(getWindow().getDecorView());
        listView.setAdapter(adapter);
        // Shows the refresh indicator before the first page-1 request. onRefreshComplete in
        // onSuccess or onError hides it again.
        listView.startShowToRefresh();
        getController().loadUserSns(UserSession.getUserId(), 1);
    }

    public SnsRequest getController()
    {
        if (controller == null)
        {
            controller = new SnsRequest(this);
        }
        return controller;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView)
    {
        getController().loadUserSns(UserSession.getUserId(), 1);
    }

    @Override
    public void onMore(PullToRefreshBase refreshView)
    {
        // Example: after page 2 has loaded, pageIndex is 2, so this requests page 3.
        getController().loadUserSns(UserSession.getUserId(), pageIndex + 1);
    }

    @Override
    public void onSuccess(RequestParams params, Object data)
    {
        super.onSuccess(params, data);
        if (data instanceof SnsList)
        {
            // The indicator is stopped before the empty check, so it also stops when a page comes
            // back empty.
            listView.onRefreshComplete();
            SnsList result = (SnsList) data;
            if (!CollectionUtil.isListEmpty(result.Result.List))
            {
                // More-loading stays enabled only while the server reports more pages. An empty
                // result leaves both this flag and the rows unchanged.
                listView.isShowMore = !result.Result.IsLastPage;
                // The page number is read from the request params rather than the response, so
                // each result is filed under the page it asked for.
                pageIndex = Integer.valueOf((params.params.get("PageIndex")).toString());
                if (pageIndex == 1)
                {
                    adapter.setItems(result.Result.List);
                }
                else
                {
                    adapter.addItems(result.Result.List);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object e)
    {
        super.onError(params, e);
        // Ends the refresh indicator so a failed request does not leave it spinning.
        listView.onRefreshComplete();
    }
}
