/*
 * Shows one tab of the paged task list, fetching pages through TaskApi with type "0" and letting
 * the user filter the loaded tasks by name. taskList holds every task loaded so far and
 * filteredList holds the current filter result. showingAll records which of the two the adapter
 * displays, and onSuccess, filterTasks and refreshFromCache switch between them. A
 * "refresh_task_list" broadcast restarts loading from page 1.
 */
package com.master.vhunter.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.task.adapter.TaskListAdapter;
import com.master.vhunter.ui.task.api.TaskApi;
import com.master.vhunter.ui.task.bean.Task;
import com.master.vhunter.ui.task.bean.TaskResultList;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class TaskListOnFragment extends TaskListBaseFragment implements View.OnClickListener, RequestCallback {

    /**
     * Stays null until the first load; loadIfEmpty uses that null as its not-yet-loaded flag.
     */
    private List<TaskResultList> taskList;
    private List<TaskResultList> filteredList;
    private TaskListAdapter adapter;
    /**
     * The last page number that returned tasks; load-more asks for pageIndex + 1.
     */
    int pageIndex = 1;
    private PullToRefreshListView listView;
    /**
     * True while the adapter shows taskList rather than filteredList.
     */
    private boolean showingAll = true;
    private TaskApi taskPresenter;

    private RefreshReceiver refreshReceiver;

    @Override
    public void initView(View v) {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("refresh_task_list");
        getActivity().registerReceiver(refreshReceiver, filter);

        listView = (PullToRefreshListView) v.findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        filteredList = new ArrayList<TaskResultList>();
        adapter = new TaskListAdapter(null, this, false);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new TaskOnRefreshListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.task_list_fragment, null);
        initView(v);
        loadIfEmpty();
        return v;
    }

    /**
     * Reloads from page 1 whenever another screen broadcasts refresh_task_list, showing the
     * refresh indicator first.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            listView.startShowToRefresh();
            pageIndex = 1;
            taskPresenter.getTaskList(pageIndex, "0");
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof Task) {
            listView.onRefreshComplete();
            Task task = (Task) object;
            // Loading more stays enabled until the server marks the page as the last one.
            listView.isShowMore = !task.Result.IsLastPage;
            // The page number comes from the request that produced this response. pageIndex
            // therefore advances only when that page actually had tasks.
            int page = Integer.valueOf(params.getParam("PageIndex").toString()).intValue();
            if (!CollectionUtil.isListEmpty(task.Result.List)) {
                pageIndex = page;
                // A fresh first page replaces the list and drops any active filter.
                if (pageIndex == 1) {
                    adapter.setTasks(task.Result.List);
                    showingAll = true;
                } else if (showingAll) {
                    adapter.addTasks(task.Result.List);
                } else {
                    // While a filter is active, new pages go into taskList only. The visible
                    // filtered list changes only after refreshFromCache or a new filter.
                    taskList.addAll(task.Result.List);
                }

                // While unfiltered, what the adapter holds becomes the source for filterTasks and
                // refreshFromCache.
                if (showingAll) {
                    taskList = adapter.getTasks();
                }
                adapter.notifyDataSetChanged();
            } else if (page != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            } else {
                // An empty first page empties both the cached list and the adapter.
                taskList.clear();
                adapter.setTasks(taskList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onProgressUpdate(int progressCount) {
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
        // Stops the refresh indicator so the list is not left spinning after a failed request.
        listView.onRefreshComplete();
    }

    @Override
    public void filterTasks(String filter) {
        super.filterTasks(filter);
        if (taskList != null) {
            filteredList.clear();
            if (taskList.size() > 0) {
                for (TaskResultList it : taskList) {
                    // This is a case-sensitive substring match. An empty filter matches every task
                    // but still switches the adapter to filteredList.
                    if (it.TaskName.indexOf(filter) >= 0) {
                        filteredList.add(it);
                    }
                }

                showingAll = false;
                adapter.setTasks(filteredList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    public void loadIfEmpty() {
        if (taskList == null) {
            taskList = new ArrayList<TaskResultList>();
            if (listView != null) {
                listView.startShowToRefresh();
            }
            getTaskPresenter().getTaskList(1, "0");
        }
    }

    @Override
    public void lazyLoad() {
        loadIfEmpty();
    }

    @Override
    public void refreshFromCache() {
        super.refreshFromCache();

        // Only needed after filtering; when showingAll is already true, the adapter already holds
        // the full list.
        if (!showingAll) {
            showingAll = true;
            adapter.setTasks(taskList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created on first use and reused for every later request.
     */
    public TaskApi getTaskPresenter() {
        if (taskPresenter == null) {
            taskPresenter = new TaskApi(this);
        }
        return taskPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

}
