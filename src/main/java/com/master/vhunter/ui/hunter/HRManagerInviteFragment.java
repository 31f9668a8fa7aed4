/*
 * Shows a pull-to-refresh list of invitations fetched through a BossInviteRequester, which reports
 * back to this fragment's onSuccess and onError. onCreateView inflates the layout, initView wires
 * the list, adapter and refresh listener, then loadInvites sends the request. onSuccess fills the
 * adapter and copies its items into inviteList, which acts as the marker that data has loaded.
 */
package com.master.vhunter.ui.hunter;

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
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.bean.NewBossInvBean;
import com.master.vhunter.ui.boss.bean.NewBossInvBeanResult;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.adapter.HrInviteAdapter;

import java.util.List;

/**
 * HR管理--邀请
 * @className HRManagerInviteFragment
 * @packageName com.master.vhunter.ui.hunter
 * @description HRManagerInviteFragment
 *
 */
public class HRManagerInviteFragment extends BaseFragment {
    PullToRefreshListView listView;
    private int pageNo = 1;
	/** 邀请数据 */
	public List<NewBossInvBean> inviteList;
	public HrInviteAdapter adapter;
	/** 邀请数据请求 */
	private BossInviteRequester presenter;
	
    @Override
	public void initView(View view) {
		super.initView(view);
    	listView = (PullToRefreshListView) view.findViewById(R.id.lvContent);
    	if (listView != null) {
    		listView.getRefreshableView().setSelector(new BitmapDrawable());//不设置有蓝色选中状态
		}	
		adapter = new HrInviteAdapter(getActivity());
		adapter.setItems(null);
		listView.setAdapter(adapter);
		listView.isShowMore = false;
		listView.setOnRefreshListener(new HRManagerInviteRefreshListener(this));
	}
    
    @Override
    public void initData() {
    	loadInvites();
    }
    

    /**
     * Created lazily on first use and then reused, with this fragment passed in as the receiver of
     * request callbacks.
     */
    public BossInviteRequester getPresenter() {
		if (presenter == null) {
			presenter = new BossInviteRequester(this);
		}
		return presenter;
	}
	
	public void loadInvites() {
		
		// Skips the request once inviteList is set, so repeated calls do not refetch or clear rows
		// that have already loaded.
		if (inviteList == null) {
			if (listView != null) {
				listView.startShowToRefresh();
			}
			getPresenter().requestRelation(6, -100);
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.error("umeng", "新建Class============"+this.getClass().getSimpleName());
		
		View view = inflater.inflate(R.layout.hr_manager_fragment, null);
		initView(view);
		loadInvites();
		return view;
	}
	
	@Override
	public void onError(RequestParams request, Object data) {
		super.onError(request, data);
		// Ends the refresh animation so the list does not stay stuck in its loading state after a
		// failure.
		listView.onRefreshComplete();

	}
	
	@Override
	public void onSuccess(RequestParams request, Object data) {
		super.onSuccess(request, data);
		// Other result types are ignored, including for the refresh indicator.
		if (data instanceof NewBossInvBeanResult) {
			listView.onRefreshComplete();
			NewBossInvBeanResult result = (NewBossInvBeanResult) data;
			// An empty or missing user list leaves the adapter and inviteList unchanged, so a
			// later loadInvites still sends a request.
			if (!CollectionUtil.isListEmpty(result.Result.UserList)) {
				// No code here changes pageNo, so each success replaces the rows rather than
				// appending.
				if (pageNo == 1) {
					adapter.setItems(result.Result.UserList);
				} else {
					adapter.addItems(result.Result.UserList);
				}
				inviteList = adapter.getItems();
				adapter.notifyDataSetChanged();
			}
		}

	}

	
	
}
