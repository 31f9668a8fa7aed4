/*
 * Lists Recommend entries in a pull-to-refresh list and loads pages through RecommendLoader, with
 * results arriving in onSuccess and onError. BuddyRefreshListener asks for page 1 on refresh and
 * for pageIndex + 1 on load-more. pageIndex only advances when a page returns rows. After an empty
 * page, the next load-more asks for the same index again.
 */
package com.master.vhunter.ui.buddy;

import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.buddy.adapter.RecommendAdapter;
import com.master.vhunter.ui.buddy.bean.Recommend;
import com.master.vhunter.ui.buddy.bean.RecommendResult;
import com.master.vhunter.ui.buddy.request.RecommendLoader;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class BuddyManagerActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private RecommendAdapter adapter;
    private List<Recommend> recommends;
    RecommendLoader loader;
    /**
     * Index of the last page that returned rows; starts at 1.
     */
    int pageIndex = 1;

    @Override
    public void initData() {
        recommends = new ArrayList<Recommend>();
        adapter = new RecommendAdapter(recommends, this);
        listView.setAdapter(adapter);
        loader.loadRecommends(true, pageIndex);
    }

    @Override
    public void initView() {
        super.initView();
        listView = (PullToRefreshListView) findViewById(R.id.pLvBuddy);
        listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.jobManagerItemMarginTop));
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.isShowMore = true;
        listView.setOnRefreshListener(new BuddyRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_manager_activity);
        initView();
        // Created after initView and before initData, because initData calls the loader straight
        // away.
        loader = new RecommendLoader(this);
        initData();
    }

    @Override
    public void onError(RequestParams params, Object o) {
        super.onError(params, o);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object o) {
        super.onSuccess(params, o);
        if (o instanceof RecommendResult) {
            RecommendResult recommendResult = (RecommendResult) o;
            // Load-more stays available until the server marks the page as the last one.
            listView.isShowMore = !recommendResult.Result.IsLastPage;
            // The index is read back from the request's own params, so each reply is matched to
            // the page it asked for; PageIndex must be present there.
            int index = Integer.valueOf(params.getParam("PageIndex").toString());
            if (CollectionUtil.isListEmpty(recommendResult.Result.Referees)) {
                // An empty first page shows no toast and keeps the old rows. An empty page at
                // index 3 shows the last-page toast and leaves pageIndex unchanged.
                if (index != 1) {
                    ToastView.showToastShort(R.string.toastMoreIsLastPage);
                }
            } else {
                pageIndex =index;
                // Page 1 replaces the rows, as on refresh; any later page is appended to them.
                if (pageIndex == 1) {
                    adapter.setRecommends(recommendResult.Result.Referees);
                } else {
                    adapter.addRecommends(recommendResult.Result.Referees);
                }
                adapter.notifyDataSetChanged();
            }
            // Reached only for RecommendResult replies; onError ends the refresh indicator for
            // failures.
            listView.onRefreshComplete();
        }
    }
}
