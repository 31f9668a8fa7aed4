/*
 * Lists invitations in a pull-to-refresh list backed by BossInviteAdapter2, with data from
 * BossInviteRequester. initData fires the first request, turns pull mode off, and hands this
 * activity to HRInvitationRefreshListener. onSuccess reads PageIndex back from the request params:
 * page 1 replaces the adapter items, later pages are appended, and invites then points at the
 * adapter's own list. onActivityResult passes results to the social SSO handler that matches the
 * request code.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.ui.resume.adapter.BossInviteAdapter2;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class HRMyInvitationActivity extends BaseActivity2 implements UpdateDialog.OnItemSelectListener{

	public PullToRefreshListView listView;


	public BossInviteAdapter2 adapter;

	private BossInviteRequester presenter;

	public List<BossInvite_Result_Item> invites;

	int pageIndex = 1;

	/**
	 * Id of the last view passed to onClick, kept after the base class has handled the click.
	 */
	int clickedId;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		this.clickedId = v.getId();
	}

	@Override
	public void initView() {
		super.initView();
		listView = (PullToRefreshListView) findViewById(R.id.lvContent);
	}

	@Override
	public void initData() {
		super.initData();
		titleBar.getTitleNameTv().setText(R.string.hr_me_my_inv);
		refreshData();
		if (listView != null)
			listView.getRefreshableView().setSelector(new BitmapDrawable());
		// DISABLED turns off the pull gesture, so the user cannot start a refresh from the list
		// itself.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new BossInviteAdapter2(null, this);
		adapter.setNoMore();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new HRInvitationRefreshListener(this));
	}

	public BossInviteRequester getPresenter() {
		if (presenter == null) {
			presenter = new BossInviteRequester(this);
		}
		return presenter;
	}

	public void refreshData() {
		// The refreshing indicator shows only while nothing has loaded yet. The request below is
		// still sent every time, even when invites already holds rows.
		if (CollectionUtil.isListEmpty(invites)) {
			if (listView != null)
				listView.startShowToRefresh();
		}
		// The same fixed arguments are used on every call, whatever pageIndex holds.
		getPresenter().requestBossInvites(-100, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The handler is looked up by requestCode. It is null for results that did not come
			// from a social login, and those are only logged.
			UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService(
					"com.umeng.share").getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			// Only the extra keys are logged; the values may hold authorization tokens.
			Logger.info("sns", "data======="+ (data.getExtras() != null ? data.getExtras().keySet() : null));
		}
		Logger.info("sns", "onActivityResult===requestCode===="+ requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_new_talent_entrust_activity);
		initView();
		initData();
	}

	@Override
	public void onError(RequestParams params, Object data) {
		super.onError(params, data);
		// Ends the refresh animation on failure, so the list does not stay in its loading state.
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		if (data instanceof BossInvite) {
			listView.onRefreshComplete();
			BossInvite entrust = (BossInvite) data;
			// isShowMore is the inverse of IsLastPage, so the footer offers more rows until the
			// server reports the last page.
			listView.isShowMore = !entrust.Result.IsLastPage;
			// The page number comes from the request that produced this response, not from a
			// counter. For example, "1" replaces the rows and "2" appends.
			pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
			if (pageIndex == 1) {
				invites = entrust.Result.List;
				adapter.setItems(entrust.Result.List);
			} else {
				adapter.addItems(entrust.Result.List);
			}
			// Keeping invites equal to the adapter's list means the empty check in refreshData
			// reflects every page loaded, not just page 1.
			invites = adapter.getItems();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemSelected(UpdateDialog updateDialog, BaseTextValueBean obj) {
	}

}
