/*
 * Shows a paged, pull-to-refresh task list that TaskApi loads with the type argument "1". Replies
 * arrive in onSuccess: page one replaces the list, and later pages are appended. A
 * "refresh_task_list" broadcast reloads page one. filterTasks narrows the adapter to a filtered
 * copy, and refreshFromCache puts back the full list. isListSynced tracks which of the two the
 * adapter holds, so appended pages always join the full list.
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
import com.base.library.net.RequestTask;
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

public class TaskListOffFragment extends TaskListBaseFragment implements View.OnClickListener ,RequestTask.RequestCallback {

	private PullToRefreshListView listView;
	private TaskListAdapter adapter;

	private TaskApi taskDataManager;

	private List<TaskResultList> taskList;
	// 根据过滤条件得到的列表
	private List<TaskResultList> filteredList;

	private RefreshReceiver refreshReceiver;
	int pageIndex = 1;

	// 适配器当前是否显示完整的任务列表
	private boolean isListSynced = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.task_list_fragment, null);
		initViews(root);
		loadTasks();
		return root;
	}

	@Override
	public void initViews(View root) {
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter("refresh_task_list");
		// Registered here and unregistered in onDestroy.
		getActivity().registerReceiver(refreshReceiver, filter);
		listView = (PullToRefreshListView) root.findViewById(R.id.lvContent);
		filteredList = new ArrayList<TaskResultList>();
		if (listView != null) 
		listView.getRefreshableView().setSelector(new BitmapDrawable());
		adapter = new TaskListAdapter(null, this, true);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new TaskOffRefreshListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null)
			getActivity().unregisterReceiver(refreshReceiver);
	}

	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			listView.startShowToRefresh();
			// Resets paging so the reply replaces the list instead of appending.
			pageIndex = 1;
			taskDataManager.getTaskList(pageIndex, "1");

		}
	}
	@Override
	public void filterTasks(String text) {
		super.filterTasks(text);
		if (taskList != null) {
			filteredList.clear();
			if (taskList.size() > 0) {
				for (TaskResultList task : taskList) {
					// Case-sensitive substring match; an empty text matches every task. With an
					// empty or unloaded taskList, the adapter is left as it is.
					if (task.TaskName.indexOf(text) >= 0)
						filteredList.add(task);
				}
				isListSynced = false;
				adapter.setTasks(filteredList);
				adapter.notifyDataSetChanged();

			}
		}
	}

	@Override
	public void lazyLoad() {
		loadTasks();
	}


	public TaskApi getDataManager() {
		if (taskDataManager == null)
			taskDataManager = new TaskApi(this);
		return taskDataManager;
	}

	public void loadTasks() {
		// A null taskList means nothing has been requested yet; setting it right away keeps
		// onCreateView and lazyLoad from requesting page one twice.
		if (taskList == null) {
			taskList = new ArrayList<TaskResultList>();

			if (listView != null)
				listView.startShowToRefresh();

			getDataManager().getTaskList(1, "1");
		}
	}
	@Override
	public void refreshFromCache() {
		super.refreshFromCache();
		// Restores the full list only when a filter replaced it.
		if (!isListSynced) {
			isListSynced = true;
			adapter.setTasks(taskList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {

	}
	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		if (result instanceof Task) {
			listView.onRefreshComplete();
			Task urgentResult = (Task) result;
			// The "more" footer stays enabled until the server reports the last page.
			listView.isShowMore = !urgentResult.Result.IsLastPage;
			// The page is read back from the request parameters, since replies may arrive after
			// pageIndex changed.
			int selectedPage = Integer.valueOf(params.getParam("PageIndex").toString());
			if (!CollectionUtil.isListEmpty(urgentResult.Result.List)) {
				pageIndex = selectedPage;
				if (pageIndex == 1) {
					adapter.setTasks(urgentResult.Result.List);
				} else {
					// When a filter is active, the full list is restored before appending, so the
					// new page is not added to the filtered copy.
					if (!isListSynced) {
						isListSynced = true;
						adapter.setTasks(taskList);
					}
					adapter.addTasks(urgentResult.Result.List);
				}
				// taskList always mirrors the adapter's full list after a load, which filterTasks
				// then searches.
				taskList = adapter.getTasks();
				adapter.notifyDataSetChanged();
			} else {
				// An empty later page means there is no more data; an empty page one means there
				// are no tasks, so the list is cleared.
				if (selectedPage != 1) {
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
				} else {
					taskList.clear();
					adapter.setTasks(taskList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	@Override
	public void onError(RequestParams params, Object result) {
		super.onError(params, result);
		// Stops the refresh spinner even on failure; the list is left unchanged.
		listView.onRefreshComplete();
	}
}
