/*
 * Shows a pageable resume list. onCreateView inflates the layout, binds the pull-to-refresh list
 * with its adapter and listener, and triggers the first load. onSuccess merges each ResumeList
 * response into the adapter, using the PageIndex carried by the request, and onError only ends the
 * refresh animation.
 */
package com.master.vhunter.ui.resume;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter3;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.ToastView;

import java.util.List;

/**
 * 简历列表，支持下拉刷新与加载更多
 */
public class ResumeListFragment extends BaseResumeFragment {
	/**
	 * Mirrors the adapter's list after the last non-empty load; null means nothing has arrived
	 * yet, which loadData checks.
	 */
	public List<ResumeList_Result_Resumes> resumes;
	public ResumeListAdapter3 adapter;
	/**
	 * The last page that returned data; load-more requests pageIndex + 1.
	 */
	int pageIndex = 1;

	/** 加载网络首页数据 */
	@Override
	public void loadData() {
		// The request is skipped once any non-empty page has loaded.
		if (resumes == null) {
			if (listView != null) {
				listView.startShowToRefresh();
			}
			getPresenter().loadResumeListByStatus(1, false, null, null, null);
		}
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		listView = (PullToRefreshListView) view.findViewById(R.id.lvContent);

		if (listView != null) {
			// An empty BitmapDrawable as the selector draws nothing when a row is pressed.
			listView.getRefreshableView()
					.setSelector(new BitmapDrawable());
		}

		adapter = new ResumeListAdapter3(null, this);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new ResumeListRefreshListener2(this));

	}

	public void reload() {
		loadData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.error("umeng", "新建Class============" + this.getClass().getSimpleName());
		View view = inflater.inflate(R.layout.resumedb_list_item, null);
		bindViews(view);
		loadData();
		return view;
	}

	@Override
	public void onError(RequestParams tag, Object error) {
		super.onError(tag, error);
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams tag, Object result) {
		super.onSuccess(tag, result);

		if (result instanceof ResumeList) {
			listView.onRefreshComplete();
			ResumeList resumeList = (ResumeList) result;

			listView.isShowMore = !resumeList.Result.IsLastPage;
			// The delivered page comes from the request tag, so a load-more from pageIndex 2
			// carries PageIndex 3.
			int aimPage = Integer.valueOf(tag.getParam("PageIndex").toString());

			// An empty page leaves pageIndex and the adapter untouched; the last-page toast is
			// shown only for pages after the first.
			if (CollectionUtil.isListEmpty(resumeList.Result.Recommends)) {
				/** 判断是否到了最后一页 */
				if (aimPage != 1) {
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
				}
			} else {
				pageIndex = aimPage;

				// Page 1 replaces the adapter's contents; later pages are appended to it.
				if (pageIndex == 1) {
					adapter.setResumes(resumeList.Result.Recommends);
				} else {
					adapter.appendResumes(resumeList.Result.Recommends);
				}
				resumes = adapter.getResumes();
				adapter.notifyDataSetChanged();
			}
		}
	}
}
