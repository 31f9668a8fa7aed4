/*
 * Lists the current user's own job posts, searched with isOffline "-1" and paged through
 * pull-to-refresh. The screen switches between the list and an empty-state middle layout depending
 * on whether a reply has positions. Buttons open the HR finder (hidden when started with
 * "chat_send"), the publish screen (title button or tvPublic), and the QR scanner with type 1. The
 * refresh button sends focusPosition("0") and shows a toast on success. A receiver for the
 * "resher_job_list" action is registered in initView and reloads page 1; onDestroy unregisters it.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.FoundHRActivity;
import com.master.vhunter.ui.job.adapter.MyJobAdapter;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.qrcode.QrCodeCaptureActivity;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JobMyMainActivity extends BaseActivity {
    private TextView refreshView;
    private TextView nextView;
    private PullToRefreshListView listView;
    private MyJobAdapter adapter;
    private JobListRefreshReceiver refreshReceiver;
    private boolean fromChat;

    private JobRequests jobPresenter;
    /**
     * One filter map is shared by the first load, the refresh listener and the broadcast receiver;
     * only the page number passed alongside it changes.
     */
    HashMap<String, Object> params;
    private TextView computerView, publicView;
    private List<SearchJobList_Item> jobItems;
    private LinearLayout midLayout;
    private View lineView;

    /**
     * Creates the request helper on first use and reuses it for all later calls.
     */
    public JobRequests getPresenter() {
        if (jobPresenter == null) {
            jobPresenter = new JobRequests(this);
        }
        return jobPresenter;
    }

    @Override
    public void initData() {
        super.initData();
        fromChat = getIntent().getBooleanExtra("chat_send", false);
        if (fromChat)
            nextView.setVisibility(View.GONE);
        params = new HashMap<String, Object>();
        params.put("isOffline", "-1");
        jobItems = new ArrayList<SearchJobList_Item>();
        adapter = new MyJobAdapter(jobItems, this);
        listView.setAdapter(adapter);
        // Shows the refresh indicator and requests page 1 straight away, before any user action.
        listView.startShowToRefresh();
        getPresenter().searchJobPage(params, 1);
    }

    @Override
    public void initView() {
        super.initView();
        midLayout = (LinearLayout) findViewById(R.id.llMid);
        lineView = findViewById(R.id.line);
        computerView = (TextView) findViewById(R.id.tvComputer);
        // Wraps the string in an HTML <u> tag so the text shows underlined, like a link.
        String computerText = "<u>" + getString(R.string.JobManagerMainActivity_computer) + "</u>";
        computerView.setText(Html.fromHtml(computerText));
        publicView = (TextView) findViewById(R.id.tvPublic);
        refreshView = (TextView) findViewById(R.id.tvRefresh);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(new JobMyMainRefreshListener(this));

        nextView = (TextView) findViewById(R.id.tvNext);
        nextView.setOnClickListener(this);

        refreshReceiver = new JobListRefreshReceiver();
        // The same action string is broadcast by JobMyOffListFragment after a successful change,
        // so both lists reload together.
        IntentFilter inf = new IntentFilter("resher_job_list");
        registerReceiver(refreshReceiver, inf);

        refreshView.setOnClickListener(this);
        publicView.setOnClickListener(this);
        computerView.setOnClickListener(this);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tvNext:
            startActivity(new Intent(this, FoundHRActivity.class));
            break;
        // The title's right button and tvPublic both open the publish screen.
        case R.id.btnTitleRight:
        case R.id.tvPublic:
            startActivity(new Intent(this, PublishJobActivity.class));
            break;
        case R.id.tvComputer:
            Intent intent = new Intent(this, QrCodeCaptureActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
            break;
        case R.id.tvRefresh:
            getPresenter().focusPosition("0");
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_manager_main_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        super.onError(params, obj);
        // Stops the refresh indicator on any failed request, whatever its type.
        listView.onRefreshComplete();
    }

    int pageIndex = 1;

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof SearchJobList) {
            listView.onRefreshComplete();
            SearchJobList result = (SearchJobList) obj;
            // Any reply with no positions, including one for a later page, hides the list, the
            // refresh button and the title button, and shows the empty layout.
            if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                listView.isShowMore = !result.Result.IsLastPage;
                // Page number comes from the request's own params, so page 1 replaces the rows and
                // any higher page appends.
                pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
                if (pageIndex == 1) {
                    adapter.setItems(result.Result.Positions);
                } else {
                    adapter.addItems(result.Result.Positions);
                }
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                midLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.VISIBLE);
                mLayoutTitle.getBtnTitleRight().setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                midLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
            }
            listView.onRefreshComplete();
        } else if (obj instanceof CommResBeanBoolean) {
            // Success here is the reply to the focusPosition call made by the refresh button.
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                ToastView.showToastShort(R.string.refresh_success);
            }
        }
    }

    // 刷新职位列表的广播接收者
    class JobListRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            listView.startShowToRefresh();
            pageIndex = 1;
            // jobPresenter is already set, because initData calls getPresenter during onCreate,
            // before the main thread can deliver any broadcast.
            jobPresenter.searchJobPage(params, 1);
        }
    }
}
