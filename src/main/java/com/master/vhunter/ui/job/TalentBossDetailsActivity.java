/*
 * Shows a boss's company profile above a pager of that boss's positions. Loading is a two-step
 * chain: loadData asks for user info by the ShopNo extra. applyUserInfo keeps the avatar and
 * requests employer info by the returned enterprise id, and applyEmployerInfo fills the header
 * from that reply. The pager has a single HunterPositionFragment tab, which is refreshed when the
 * more row is tapped.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.view.MyViewPager;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.HunterPositionFragment;
import com.master.vhunter.ui.poster.bean.EmployerInfo;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class TalentBossDetailsActivity extends BaseDetailsActivity {
	/**
	 * 摘要
	 */
	private TextView desView;
	/**
	 * 地址
	 */
	private TextView addressView;
	/**
	 * 性质
	 */
	private TextView propertyView;
	/**
	 * 行业
	 */
	private TextView tradeView;
	/**
	 * 老板名字
	 */
	private TextView bossNameView;
	/**
	 * 摘要行
	 */
	private LinearLayout desLayout;
	/**
	 * 客户信息行（行业 地址）
	 */
	private LinearLayout infoLayout;

	private CommPhotoView photoView;

	private List<TabInfo> tabs;

	private TabStatePagerAdapter pagerAdapter;
	private Intent intent;
	private PosterRequest employerPresenter;

	private String avatar;
	private String nickName;
	private String entId;
	private int roleType;
	private String shopNo;

	/**
	 * Gets the fragment for page 0 from the pager adapter and asks it to reload its list, which
	 * relies on the only tab being a HunterPositionFragment.
	 */
	private void openPositionTab() {
		((HunterPositionFragment) pagerAdapter.instantiateItem(tabPager, 0)).refreshList();
	}

	@Override
	public void initViews() {
		super.initViews();
		tabTitleView = (TextView) findViewById(R.id.tvPositionText);
		desLayout = (LinearLayout) findViewById(R.id.llDes);
		bossNameView = (TextView) findViewById(R.id.tvBossName);
		tradeView = (TextView) findViewById(R.id.tvTrade);
		propertyView = (TextView) findViewById(R.id.tvProperty);
		addressView = (TextView) findViewById(R.id.tvAddress);
		desView = (TextView) findViewById(R.id.tvDes);
		photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);
		tabPager = (MyViewPager) findViewById(R.id.vpInfo);
		infoLayout = (LinearLayout) findViewById(R.id.llInfo);
		leftTabLayout = (LinearLayout) findViewById(R.id.llMore);
		leftTabLayout.setOnClickListener(this);

		rightTabLayout = (LinearLayout) findViewById(R.id.llTa);
		tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(HunterPositionFragment.class));
	}

	public void applyUserInfo(UserInfo_Result result) {
		avatar = result.Avatar;
		entId = result.EntId;
		roleType = result.RoleType;
		nickName = result.NickName;

		// This is the only place the employer request is sent, so avatar is set before
		// applyEmployerInfo uses it.
		employerPresenter.requestEmployerInfo(entId);

	}
	public void applyEmployerInfo(EmployerInfoResult result) {
		// A null result leaves the info and summary rows as they were.
		if (result != null) {
			bossNameView.setText(result.ComName);
			photoView.setPhoto(avatar, result.ComName);
			// 客户信息行
			infoLayout.setVisibility(View.VISIBLE);
			addressView.setText(result.Address);
			tradeView.setText(result.BusinessText);
			propertyView.setText(result.ComPropertyText);
			// 摘要行
			desLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(result.Remark)) {
				// Remark is parsed as HTML and shown as plain text, which drops its formatting.
				desView.setText(Html.fromHtml(result.Remark).toString());
			}
		}
		
	}
	private AccountHelper accountPresenter;

	@Override
	public void loadData() {
		super.loadData();
		pagerAdapter = new TabStatePagerAdapter(this, tabs);
		tabPager.setAdapter(pagerAdapter);
		employerPresenter =new PosterRequest(this);
		accountPresenter =new AccountHelper(this);
		intent = getIntent();
		shopNo = intent.getStringExtra("ShopNo");
		accountPresenter.requestUserInfoByNo(shopNo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llMore:
			this.openPositionTab();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_boss_details_activity);
		// initViews must run first, since loadData builds the pager adapter from tabs and uses
		// tabPager.
		initViews();
		loadData();
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object data) {
		super.onSuccess(requestParams, data);
		if (data instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) data;
			// Responses whose code check fails are ignored.
			if (userInfo.isCodeSuccess()) {
				this.applyUserInfo(userInfo.Result);
			}
		}else if (data instanceof EmployerInfo) {
			EmployerInfo employerInfo = (EmployerInfo) data;
			if (employerInfo.isCodeSuccess()) {
				this.applyEmployerInfo(employerInfo.Result);
			}
		}
	}
}
