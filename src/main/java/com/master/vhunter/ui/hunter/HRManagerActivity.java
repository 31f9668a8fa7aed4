/*
 * Profile screen that pages between three tab fragments and shows network results about a shop.
 * onCreate sets the layout, then initViews finds the tab strip and the pager, and initTabsAndData
 * builds both adapters. A tap on the strip moves the pager, and the pager's onPageSelected calls
 * loadTab, which highlights the strip item and tells the fragment at that position to load.
 * onSuccess receives each HunterRequest response and dispatches on request code 131 or on the
 * response type: follow state, shop details, reputation labels and counts, or a paged company
 * list.
 */
package com.master.vhunter.ui.hunter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.view.MyViewPager;
import com.base.library.view.flinggallery.FlingGallery;
import com.base.library.view.flinggallery.FlingGalleryLinearLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.hunter.bean.HRLabelList;
import com.master.vhunter.ui.hunter.bean.HRLabelList_Reputation;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.hunter.bean.ShopInfo_Result;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.adapter.AuthCompanyAdapter;
import com.master.vhunter.ui.job.bean.AuthCompany;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.view.CustomRedTV;
import com.master.vhunter.view.HorizontalListView2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;

public class HRManagerActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener,
		FlingGallery.OnItemClickListener {
	HorizontalListView2 companyList;

	MyViewPager viewPager;

	private View collTabView, companyHeaderView, companyFooterView, footerLine,
			favoritesTab, inviteTab, inviteTabLine;

	private AuthCompanyAdapter companyAdapter;
	private TabStatePagerAdapter pagerAdapter;

	ImageView avatarView;
	private TextView nameText, shopNameText, recommendText, businessText, functionText, postedText,
			guaranteeText, talentLibText, jobText;

	private FlowLayout reputationLayout;

	private View followView;
	private HunterRequest presenter;

	/**
	 * The last company-list page that returned items. Page 1 replaces the adapter, and later pages
	 * append to it.
	 */
	private int pageIndex = 1;
	ShopInfo_Result shopInfo;
	private FlingGalleryLinearLayout tabGallery;
	/**
	 * Chooses which group of views bindShopInfo reveals. The values 1, 2 and 3 each show a
	 * different group.
	 */
	private int currentTab;

	/**
	 * The casts must follow the TabInfo order in initTabsAndData (0 coll, 1 favorites, 2 invite);
	 * a mismatch throws ClassCastException. The coll and favorites fragments fetch in initData
	 * only while their list is still null, so reselecting those tabs does not reload them.
	 */
	private void loadTab(int index) {
		tabGallery.setCurrentItem(index);
		switch (index) {
		case 0:
			((HRManagerCollFragment) pagerAdapter.instantiateItem(viewPager, 0)).initData();
			break;
		case 1:
			((HRManagerFavoritesFragment) pagerAdapter.instantiateItem(viewPager, 1)).initData();
			break;
		case 2:
			((HRManagerInviteFragment) pagerAdapter.instantiateItem(viewPager, 2)).initData();
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores a null result. Otherwise it stores the result in shopInfo, loads the avatar through
	 * the shared ImageLoader with round options, and fills the name, job, business and function
	 * labels.
	 */
	private void bindShopInfo(final ShopInfo_Result result) {

		if (result != null) {
			switch (currentTab) {
			case 1:
				collTabView.setVisibility(View.VISIBLE);
				companyHeaderView.setVisibility(View.VISIBLE);
				favoritesTab.setVisibility(View.VISIBLE);
				break;
			case 2:
				followView.setVisibility(View.VISIBLE);
				break;
			case 3:
				inviteTab.setVisibility(View.VISIBLE);
				inviteTabLine.setVisibility(View.VISIBLE);
				break;
			}
			shopInfo = result;

			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(result.Avatar, avatarView,
					ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());

			shopNameText.setText(result.ShopName);
			nameText.setText(result.getUserInfo());
			// The talent-library label changes only when ShopName has text. For example, "X"
			// becomes "X的人才库".
			if (!TextUtils.isEmpty(result.ShopName))
				talentLibText.setText(result.ShopName + "的人才库");
			jobText.setText(result.getCompanyJob());
			businessText.setText(result.BusinessText);
			functionText.setText(result.FunctionText);

		}
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void initViews() {
		super.initViews();
		tabGallery = (FlingGalleryLinearLayout) findViewById(R.id.fgTab);
		tabGallery.setBackgroundColor(getResources().getColor(R.color.transparence));
		viewPager = (MyViewPager) findViewById(R.id.vpInfo);
	}

	@Override
	public void initTabsAndData() {
		super.initTabsAndData();
		presenter = new HunterRequest(this);
		ArrayList<MenuBean> menuList = new ArrayList<MenuBean>();
		// Three tab labels, whose order must match the three TabInfo entries added below.
		menuList.add(new MenuBean("合作", 0));
		menuList.add(new MenuBean("收藏", 0));
		menuList.add(new MenuBean("邀请", 0));

		tabGallery.setOnItemClickListener(this);
		MenuListAdapter menuListAdapter = new MenuListAdapter(HRManagerActivity.this, menuList);
		menuListAdapter.btn_panel_color1 = Color.parseColor("#fcc4b5");
		menuListAdapter.btn_panel_color2 = getResources().getColor(R.color.white);
		menuListAdapter.line_bottom_color = menuListAdapter.btn_panel_color2;
		// The strip gets the same two panel colours as its adapter, and the bottom line uses the
		// second colour.
		tabGallery.btn_panel_color1 = menuListAdapter.btn_panel_color1;
		tabGallery.btn_panel_color2 = menuListAdapter.btn_panel_color2;
		tabGallery.setAdapter(menuListAdapter);

		ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		tabInfos.add(new TabInfo(HRManagerCollFragment.class));
		tabInfos.add(new TabInfo(HRManagerFavoritesFragment.class));
		tabInfos.add(new TabInfo(HRManagerInviteFragment.class));
		pagerAdapter = new TabStatePagerAdapter(this, tabInfos);
		viewPager.setAdapter(pagerAdapter);
		// Registering this activity as the listener routes page changes into loadTab.
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_manager_activity);
		initViews();
		initTabsAndData();
	}

	@Override
	public void onItemClick(View view, int position) {
		// Only moves the pager; the fragment loads through onPageSelected.
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		loadTab(arg0);
	}

	@Override
	public void onSuccess(RequestParams params, Object object) {

		super.onSuccess(params, object);
		// Code 131 is the follow call. Its outcome is read back from the request's own isfocus
		// parameter: 1 hides followView, 0 shows it, and other values change nothing. A missing
		// parameter throws on toString.
		if (params.requestCode == 131) {
			if (((CommResBeanBoolean) object).isCodeSuccess()) {

				if (Integer.valueOf(params.getParam("isfocus").toString()) == 1) {

					followView.setVisibility(View.GONE);
				} else if (Integer.valueOf(params.getParam("isfocus").toString()) == 0) {

					followView.setVisibility(View.VISIBLE);
				}
			}
		} else if (object instanceof ShopInfo) {
			ShopInfo info = (ShopInfo) object;
			bindShopInfo(info.Result);
		} else if (object instanceof HRLabelList) {
			HRLabelList hrLabelList = (HRLabelList) object;

			// Each reputation entry becomes a label reading "Label Number". Labels are appended
			// without clearing the layout, so each response adds its own set.
			if (!CollectionUtil.isListEmpty(hrLabelList.Result.Reputation)) {
				for (HRLabelList_Reputation reputation : hrLabelList.Result.Reputation) {
					CustomRedTV tv = new CustomRedTV(HRManagerActivity.this);
					tv.setText(reputation.Label + " " + reputation.Number);
					tv.setTextPadding(HRManagerActivity.this, 9, 2, 9, 3);

					tv.setBackgroundResource(R.drawable.cir_hr_evaluate);
					tv.text.setTextColor(getResources().getColor(R.color.white));
					reputationLayout.addView(tv);
				}
			}
			// The three counters are set only when Progress has entries; otherwise they keep their
			// earlier text.
			if (!CollectionUtil.isListEmpty(hrLabelList.Result.Progress)) {
				recommendText.setText(hrLabelList.Result.getRecommendCount());
				postedText.setText(hrLabelList.Result.getPostsed());
				guaranteeText.setText(hrLabelList.Result.getGuaranteeCount());
			}
		} else if (object instanceof AuthCompany) {

			AuthCompany authCompanyList = (AuthCompany) object;

			// On the last page, pulling and the load-more footer are turned off and the refresh
			// listener is removed, so no further page is requested.
			if (authCompanyList.Result.IsLastPage) {
				companyList.setMode(PullToRefreshBase.Mode.DISABLED);// 设置不能拉动
				companyList.isShowMore = false;// 设置加载页脚不可用
				companyList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
			}

			// PageIndex is read from the request, not the response. pageIndex only moves when that
			// page had items.
			int pageindex = Integer.valueOf(params.getParam("PageIndex").toString());// 当前的页面
			if (!CollectionUtil.isListEmpty(authCompanyList.Result.List)) {
				pageIndex = pageindex;
				if (pageIndex == 1) {
					companyAdapter = new AuthCompanyAdapter(authCompanyList.Result.List,
							HRManagerActivity.this);
					companyList.setAdapter(companyAdapter);
					companyFooterView.setVisibility(View.VISIBLE);
					footerLine.setVisibility(View.VISIBLE);

				} else {
					companyAdapter.addData(authCompanyList.Result.List);
					companyList.notifyDataSetChanged();
				}
			} else {

				// An empty first page hides the footer and its line. An empty later page leaves
				// them as they are.
				if (pageindex == 1) {

					companyFooterView.setVisibility(View.GONE);
					footerLine.setVisibility(View.GONE);

				}
			}

			// Runs for every company response, empty or not, so the pull indicator always ends.
			companyList.onRefreshComplete();
		}
	}
}
