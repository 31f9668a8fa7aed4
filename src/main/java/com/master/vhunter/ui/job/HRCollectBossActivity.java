/*
 * Lists favorites of type 6 with pull-to-refresh and paging, and a refresh listener drives further
 * pages. onSuccess replaces the list for page 1 and appends for later pages. A receiver for
 * "Attention_boss", which HRBossDetailsActivity sends after removing a favorite, reloads page 1.
 * The receiver is registered in initView and unregistered in onDestroy.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.adapter.FavoritesAdapter;
import com.master.vhunter.util.ToastView;

public class HRCollectBossActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private HunterRequest presenter;
    private FavoritesAdapter adapter;
    private AttentionReceiver receiver;
    /**
     * The last page whose reply arrived, read back from the request params in onSuccess.
     */
    int pageIndex = 1;

    /**
     * Created lazily on first use, so the refresh listener and the receiver share one presenter.
     */
    public HunterRequest getPresenter() {
        if (presenter == null) {
            presenter = new HunterRequest(this);
        }
        return presenter;
    }

    public void loadPage(int pageIndex) {
        // Favorites type 6, the same type the details page uses when collecting.
        getPresenter().searchFavorites(6, pageIndex, null);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new FavoritesAdapter(this);
        listView.setAdapter(adapter);
        // Shows the refresh indicator before the first load; onSuccess or onError ends it.
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.hr_msg_his_collect_boss);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(new HRCollectBossRefreshListener(this));
        receiver = new AttentionReceiver();
        IntentFilter filter = new IntentFilter("Attention_boss");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list_activity);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onError(RequestParams requestParams, Object baseBean) {
        // Ends the refresh indicator on failure, so the list does not stay stuck refreshing.
        super.onError(requestParams, baseBean);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object baseBean) {
        super.onSuccess(requestParams, baseBean);
        if (baseBean instanceof HRFavoritesList) {
            HRFavoritesList favoritsBean = (HRFavoritesList) baseBean;

            // The list offers "more" only while the server says this is not the last page.
            listView.isShowMore = !favoritsBean.Result.IsLastPage;
            // Uses the page recorded in the request, so each reply lands on the page it asked for.
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());

            if (pageIndex == 1) {
                adapter.setData(favoritsBean.Result.List);
            } else {
                adapter.addData(favoritsBean.Result.List);
            }

            adapter.notifyDataSetChanged();

        // The last-page toast is skipped for page 1, so a short first page gives no message.
        if (favoritsBean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            listView.onRefreshComplete();
        }
    }

    class AttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts from page 1, so the whole list is replaced rather than appended to.
            listView.startShowToRefresh();
            loadPage(1);
        }

    }
}
