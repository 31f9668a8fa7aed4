/*
 * Shows a paged pull-to-refresh list of collected positions, loaded with MeRequest.loadOrders and
 * shown through CollectJobAdapter2. Pull-down and the "Attention_job" broadcast both reload page
 * 1, and pull-up loads the page after pageIndex. onSuccess replaces the rows for page 1 and
 * appends later pages; an empty page 1 empties the list, while empty later pages leave it alone.
 * The receiver is registered in initView and unregistered in onDestroy.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.me.adapter.CollectJobAdapter2;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;

/**
 * 人才收藏列表
 */

public class TalentCollectPositionActivity extends BaseActivity
{

    private MeRequest controller;
    private PullToRefreshListView listView;
    private CollectJobAdapter2 adapter;
    /**
     * Page of the last non-empty reply, set in onSuccess from the request's PageIndex.
     */
    int pageIndex = 1;
    private PositionChangeReceiver receiver;

    public MeRequest getController()
    {
        if (controller == null)
        {
            controller = new MeRequest(this);
        }
        return controller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list_activity);
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        super.initView();
        mLayoutTitle.setTitleName(R.string.hr_me_collect_position);
        // Clicks on the right title button go to this activity's onClick from the base class.
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {
            @Override
            public void onRefresh(PullToRefreshBase refreshView)
            {
                loadPage(1);
            }

            @Override
            public void onMore(PullToRefreshBase refreshView)
            {
                // Uses the field pageIndex. Example: after page 2 has loaded, this asks for page
                // 3.
                loadPage(pageIndex + 1);
            }
        });

        // Registered for the activity's lifetime and paired with the unregister in onDestroy.
        receiver = new PositionChangeReceiver();
        IntentFilter orderamountfilter = new IntentFilter("Attention_job");
        registerReceiver(receiver, orderamountfilter);
    }

    @Override
    public void initData()
    {
        super.initData();
        adapter = new CollectJobAdapter2(this);
        listView.setAdapter(adapter);
        // Shows the indicator before the first page-1 load. onSuccess or onError ends it.
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    class PositionChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    /**
     * The parameter shadows the field; the field changes only in onSuccess.
     */
    public void loadPage(int pageIndex)
    {
        getController().loadOrders(pageIndex);
    }

    @Override
    public void onSuccess(RequestParams params, Object data)
    {
        super.onSuccess(params, data);
        if (data instanceof OrderBeanResult)
        {
            listView.onRefreshComplete();
            OrderBeanResult result = (OrderBeanResult) data;
            if (!CollectionUtil.isListEmpty(result.Result.Positions))
            {
                listView.isShowMore = !result.Result.IsLastPage;
                // The page is read from the request params, so each reply is filed under the page
                // it asked for.
                pageIndex = Integer.valueOf((params.params.get("PageIndex")).toString());
                if (pageIndex == 1)
                {
                    adapter.setOrders(result.Result.Positions);
                }
                else
                {
                    adapter.addOrders(result.Result.Positions);
                }
                adapter.notifyDataSetChanged();
            }
            else
            {
                // This checks the page requested. The list is cleared only when that is 1.
                if (Integer.valueOf((params.params.get("PageIndex")).toString()) == 1)
                {
                    adapter.setOrders(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Runs for every reply type, so replies other than OrderBeanResult also stop the
        // indicator.
        listView.onRefreshComplete();
    }

    @Override
    public void onError(RequestParams params, Object e)
    {
        super.onError(params, e);
        // Stops the indicator when a request fails.
        listView.onRefreshComplete();
    }

}
