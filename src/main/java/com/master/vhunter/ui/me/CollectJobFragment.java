/*
 * Shows the user's collected jobs as a paged, pull-to-refresh list inside CollectMainActivity and
 * lets the user select rows to delete. Selection state lives in the inherited selectedItems map,
 * keyed by positionID. The host activity's editMode flag decides whether tapping a row toggles its
 * selection or opens the job details. Loads go through loadOrders and arrive in onSuccess as an
 * OrderBeanResult. A delete result arrives as a CommResBeanBoolean; on success the selected rows
 * are dropped locally and page 1 is reloaded.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.me.adapter.CollectJobAdapter;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class CollectJobFragment extends CollectBaseFragment {

	private PullToRefreshListView listView;
	public CollectJobAdapter adapter;
	public Button deleteButton;
	MeRequest presenter; 
	int pageIndex = 1;

	@Override
	public void initData() {
		super.initData();
		presenter = new MeRequest(this); 
		adapter = new CollectJobAdapter(new ArrayList<OrderBean>(), this);
		listView.setAdapter(adapter);
		// pageIndex is still 1 here, so page 1 is requested as soon as the view is built.
		listView.startShowToRefresh();
		presenter.loadOrders(pageIndex);

	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		listView = (PullToRefreshListView) view.findViewById(R.id.pLvJob);
		deleteButton = (Button) view.findViewById(R.id.btnDel);
		deleteButton.setOnClickListener(this);
		listView.isShowMore = true;
		listView.setOnRefreshListener(new CollectJobRefreshListener(this));
	}

	@Override
	public void autoRefresh() {
		// Besides loading page 1 when the list is empty, this syncs the host's title button and
		// the delete button with edit mode. The host calls it after every change of mode or
		// select-all.
		if (CollectionUtil.isListEmpty(adapter.getItems())) {
			listView.startShowToRefresh();
			pageIndex = 1;
			presenter.loadOrders(pageIndex);
		}
		getMainActivity().titleBar.getIBtnTitleRight().setVisibility(View.VISIBLE);
		if (getMainActivity().editMode) {
			adapter.notifyDataSetChanged();
			deleteButton.setVisibility(View.VISIBLE);
			// The title button's selected state mirrors allSelected, so it shows select-all as on
			// only while the host has set it.
			if (allSelected) {
				getMainActivity().titleBar.getIBtnTitleRight().setSelected(true);
			} else {
				getMainActivity().titleBar.getIBtnTitleRight().setSelected(false);
			}
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSelectionModeEntered() {
		super.onSelectionModeEntered();
		// Adds every loaded row. A later row with the same positionID overwrites an earlier one,
		// so the map holds at most one entry per positionID.
		for (OrderBean bean : adapter.getItems()) {
			selectedItems.put(bean.positionID, bean);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llView:
			// The row's tag holds its adapter position as text; for example, tag "2" refers to the
			// third row.
			int tag = Integer.valueOf(v.getTag().toString());
			if (getMainActivity().editMode) {

				OrderBean bean = adapter.getOrderAt(tag);
				// Tapping a selected row removes it from the map, so each tap toggles that row.
				if (selectedItems.containsKey(bean.positionID)) {
					selectedItems.remove(bean.positionID);
				} else {
					selectedItems.put(bean.positionID, bean);
				}
				adapter.notifyDataSetChanged();
			} else {
				Intent i = new Intent();
				i.setClass(getActivity(), JobDetailsMainActivity.class);
				i.putExtra("positionID", adapter.getOrderAt(tag).positionID);
				if (UserSession.hasUserInfo(getActivity())) {
					// isOrder is false when the logged-in user's UserID equals the row's UserNO
					// and true otherwise; without a stored user it is true.
					i.putExtra("isOrder", UserSession.getUserInfo(getActivity()).UserID.equals(adapter.getOrderAt(tag).UserNO) ? false : true);
				} else {
					i.putExtra("isOrder", true);
				}
				getActivity().startActivity(i);
			}
			break;
		case R.id.btnDel:
			CommonDialog dialog = new CommonDialog(getActivity());
			dialog.setTitleText("职位收藏");
			dialog.setBtnLeft(R.string.sure);
			dialog.setMessage("请选择要删除的职位。");
			dialog.setMsgGravity(Gravity.CENTER);
			// This case only shows the dialog; any deletion starts from the dialog's listener.
			dialog.setOnClickListener(new CollectJobDialogListener(this, dialog));
			dialog.show();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and initialised once, then reused whenever the pager asks for it
		// again, so loaded rows and selection survive.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.job_manager_fragment, null);
			initViews(rootView);
			initData();
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the cached rootView is detached from its previous
		// container before it is returned.
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}
 
	@Override
	public void onError(RequestParams p, Object res) {
		// Ends the pull-to-refresh state so a failed load does not leave the spinner showing.
		listView.onRefreshComplete();
		super.onError(p, res);
	}

	@Override
	public void onSuccess(RequestParams p, Object res) {
		super.onSuccess(p, res);
		if (res instanceof OrderBeanResult) {
			OrderBeanResult orderBeanResult = (OrderBeanResult) res;
			listView.isShowMore = !orderBeanResult.Result.IsLastPage;
			// An empty page 1 clears the list and resets pageIndex; an empty later page leaves both.
			int page = Integer.valueOf(p.getParam("PageIndex").toString());
			if (!CollectionUtil.isListEmpty(orderBeanResult.Result.Positions)) {
				pageIndex = page;
				if (pageIndex == 1) {
					adapter.getItems().clear();
					adapter.setItems(orderBeanResult.Result.Positions);
				} else {
					adapter.addItems(orderBeanResult.Result.Positions);
				}
			} else {
				if (page == 1) {
					pageIndex = 1;
					adapter.getItems().clear();
				}
			}

			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		} else if (res instanceof CommResBeanBoolean) {
			CommResBeanBoolean result = (CommResBeanBoolean) res;
			if (p.requestCode == MeRequest.requestType) {
				if (result.isCodeSuccess()) {
					pageIndex = 1;
					// Rows are removed through the iterator, because removing from the list inside
					// a for-each loop would throw ConcurrentModificationException.
					Iterator<OrderBean> it = adapter.getItems().iterator();
					while (it.hasNext()) {
						OrderBean jobInfo = it.next();
						if (selectedItems.containsKey(jobInfo.positionID)) {
							it.remove();
						}
					}
					adapter.notifyDataSetChanged();
					presenter.loadOrders(pageIndex);
					// selectedItems is cleared only after the loop, because the loop reads it to
					// decide which rows to drop.
					selectedItems.clear();
				}
			}
		}
	}
}
