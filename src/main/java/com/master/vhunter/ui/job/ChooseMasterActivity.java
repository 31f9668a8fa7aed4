/*
 * Lists employers page by page. initData asks for page 1 and attaches an empty adapter. Each
 * ChooseMasterList reply is matched to its page through the PageIndex request parameter: page 1
 * replaces the list and later pages are appended. A RESULT_OK carrying data that reaches
 * onActivityResult is passed back to this screen's caller, and the screen closes.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.adapter.ChooseMasterAdapter;
import com.master.vhunter.ui.job.bean.ChooseMasterList;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;

public class ChooseMasterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private ChooseMasterAdapter masterAdapter;
    private String[] items;
    private boolean itemClicked = false;
    JobRequests jobPresenter;
    boolean isLoading = false;

    private String selectedItem;
    /**
     * Last page that returned employers; it changes only when a reply brings a non-empty page.
     */
    int pageIndex = 1;

    @Override
    public void initData() {
        jobPresenter = new JobRequests(this);
        jobPresenter.loadChooseMasterPage(pageIndex, true);

        // The adapter starts with no data, and the page-1 reply fills it.
        masterAdapter = new ChooseMasterAdapter(null, this);
        listView.setAdapter(masterAdapter);

    }

    @Override
    public void initView() {
        super.initView();
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.job_choose_master_footer, null);
        view.setOnClickListener(this);

        listView.setOnRefreshListener(new ChooseMasterRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK that carries data is forwarded; anything else keeps this list open.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_choose_master_activity);
        Intent intent = getIntent();
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams params, Object result) {
        super.onError(params, result);
        // Stops the refresh indicator so a failed load does not leave it running.
        listView.onRefreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClicked = true;
        selectedItem = items[position];
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        if (result instanceof ChooseMasterList) {
            ChooseMasterList temp = (ChooseMasterList) result;
            if (temp.Result != null) {
                listView.onRefreshComplete();
                // More rows are offered until the server marks the page as the last one.
                listView.isShowMore = !temp.Result.IsLastPage;
                // The page number comes from the request's own parameters, so each reply lands on
                // the page it asked for.
                int tempPageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
                if (!CollectionUtil.isListEmpty(temp.Result.Employer)) {
                    pageIndex = tempPageIndex;
                    // Page 1 replaces the list, so a reload from the start drops the old rows;
                    // later pages append to it.
                    if (pageIndex == 1) {
                        masterAdapter.setData(temp.Result.Employer);
                    } else {
                        masterAdapter.addData(temp.Result.Employer);
                    }
                    masterAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page means there is nothing more and shows a toast. An empty
                    // first page shows nothing.
                    if (tempPageIndex != 1) {
                        ToastView.showToastShort(R.string.toastMoreIsLastPage);
                    }
                }
            }
        }
    }
}
