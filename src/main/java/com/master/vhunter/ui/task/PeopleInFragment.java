/*
 * Shows a paged, pull-to-refresh list of the people on one task, fetched through TaskApi with
 * people type "0", for the task number supplied by the hosting PeopleDetailsActivity. The first
 * request is sent once, from onCreateView or loadData, whichever runs first. onUpdateState sends a
 * fresh page-1 request with a new search key and type. Every response comes back to this
 * fragment's onSuccess or onError, which update the adapter, the record count and the refresh
 * indicator.
 */
package com.master.vhunter.ui.task;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.task.adapter.PeopleInAdapter;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.TaskPeople;
import com.master.vhunter.ui.task.bean.TaskPeopleResultList;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class PeopleInFragment extends TaskListBaseFragment implements View.OnClickListener, RequestCallback {
    private TextView tvCount;
    private TaskApi presenter;
    private PullToRefreshListView listView;
    private PeopleInAdapter adapter;
    /**
     * Null until the first load starts, so a non-null value means the initial request has already
     * been sent. After each non-empty page it refers to the adapter's own list.
     */
    private List<TaskPeopleResultList> peopleList;
    private boolean initialized = true;
    /**
     * Page last applied to the adapter. It changes only when a response carries rows, so an empty
     * later page leaves it as it was.
     */
    int                                pageIndex  = 1;
    int                                searchType = 0;
    /**
     * peopleType "0" is sent with every request from this fragment; searchKey stays null until
     * onUpdateState sets it.
     */
    String                             searchKey, taskId, peopleType = "0";

    @Override
    public void initView(View view) {
        // The host must be a PeopleDetailsActivity, or this cast throws ClassCastException.
        taskId = ((PeopleDetailsActivity) this.getActivity()).getTaskNo();
        tvCount = (TextView) view.findViewById(R.id.tvCount);
        listView = (PullToRefreshListView) view.findViewById(R.id.lvContent);
        if (listView != null) {
            // An empty BitmapDrawable as selector removes the pressed highlight from rows.
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        // Starts with no data; rows are supplied later by setPeople or addPeople in onSuccess.
        adapter = new PeopleInAdapter(null, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PeopleInRefreshListener(this));
    }

    @Override
    public void loadData() {
        loadInitialData();
    }

    @Override
    public void onUpdateState(String searchKey, int searchType) {
        super.onUpdateState(searchKey, searchType);
        // Paging restarts at 1, and the new key and type are kept so later requests use the same
        // filter.
        pageIndex = 1;
        this.searchKey = searchKey;
        this.searchType = searchType;
        getPresenter().getJoinableTaskPeople(pageIndex, taskId, searchType, peopleType, searchKey);
    }

    public TaskApi getPresenter() {
        // One TaskApi is created on first use with this fragment as its callback, so its responses
        // arrive in onSuccess and onError here.
        if (presenter == null) {
            presenter = new TaskApi(this);
        }
        return presenter;
    }

    public void loadInitialData() {
        // The null check makes this run only once, although both onCreateView and loadData call
        // it.
        if (peopleList == null) {
            peopleList = new ArrayList<TaskPeopleResultList>();
            if (listView != null) {
                // The refresh indicator shown here is stopped by onRefreshComplete in onSuccess or
                // onError.
                listView.startShowToRefresh();
            }
            getPresenter().getJoinableTaskPeople(1, taskId, searchType, peopleType, searchKey);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.people_details_fragment, null);
        initView(view);
        loadInitialData();
        return view;
    }

    @Override
    public void onError(RequestParams params, Object exception) {
        super.onError(params, exception);
        // Stops the refresh indicator when a request fails.
        listView.onRefreshComplete();
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int voluationSize) {

    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        if (result instanceof TaskPeople) {
            TaskPeople info = (TaskPeople) result;
            // The "show more" flag is the inverse of the server's IsLastPage.
            listView.isShowMore = !info.Result.IsLastPage;
            // The page is read from the request's own "PageIndex" parameter rather than from the
            // pageIndex field, so each response is placed by the page it asked for. Example: a
            // request for page 3 that returns 10 rows sets pageIndex to 3 and appends those rows.
            int getPageIndex = Integer.valueOf(params.getParam("PageIndex").toString());

            if (CollectionUtil.isListEmpty(info.Result.List)) {
                // An empty later page only shows a "last page" toast and leaves the list as it is.
                // An empty page 1 clears the list.
                if (getPageIndex != 1) {
                    ToastView.showToastShort(R.string.toastMoreIsLastPage);
                } else {
                    peopleList.clear();
                    adapter.setPeople(peopleList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                pageIndex = getPageIndex;
                // Page 1 replaces the adapter's rows; any later page adds to them.
                if (pageIndex == 1) {
                    adapter.setPeople(info.Result.List);
                } else {
                    adapter.addPeople(info.Result.List);
                }
                peopleList = adapter.getPeople();
                adapter.notifyDataSetChanged();
            }
            tvCount.setText((info.Result.RecordCount));
            listView.onRefreshComplete();
        }
    }
}
