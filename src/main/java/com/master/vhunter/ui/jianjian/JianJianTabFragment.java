/*
 * Tab screen built from a set of tappable entries. Several entries open other activities, two show
 * the same long toast, and three expand or collapse a hidden section. onCreateView inflates the
 * layout, then initViews binds every entry with this fragment as click listener, then initData
 * fills the right-hand texts. onClick dispatches on the view ID. Apart from the last Intent built,
 * it keeps no state beyond the views.
 */
package com.master.vhunter.ui.jianjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.found.FoundActivity;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.job.JobMyMainActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.myorder.MyOrderActivity;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommViewOfJianjian;

public class JianJianTabFragment extends BaseFragment2 {

	/**
	 * Holds the last Intent built in onClick; each navigation case overwrites it, except the two
	 * that build their own Intent.
	 */
	private Intent intent;
	private CommViewOfJianjian findView;
	private CommViewOfJianjian roundView;
	/**
	 * Collapsible sections; initViews hides each one and its header entry toggles it in onClick.
	 */
	private LinearLayout myTalentLayout;
	private LinearLayout needLayout;
	private LinearLayout recommendedLayout;
	private CommViewOfJianjian publishView;
	private CommViewOfJianjian addTalentView;
	private CommViewOfJianjian findOrderView;
	private CommViewOfJianjian myOrderView;
	private CommViewOfJianjian myTalentView;
	private CommViewOfJianjian myTalentStoreView;
	private CommViewOfJianjian serviceView;
	private CommViewOfJianjian myJobView;
	private CommViewOfJianjian needView;
	private CommViewOfJianjian recommendedView;

	/**
	 * Runs after initViews from onCreateView, since it writes to needView and recommendedView,
	 * which must already be bound.
	 */
	@Override
	public void initData() {
		super.initData();
		needView.setTvRightText(getString(R.string.jianjianTabcjNeedDetail));
		recommendedView
				.setTvRightText(getString(R.string.jianjianTabcjRecommendedDetail));
	}

	/**
	 * Binds every entry and registers this fragment as its click handler. Plain entries get their
	 * left icon set INVISIBLE, which hides it but keeps its space in the layout.
	 */
	@Override
	public void initViews(View v) {

		addTalentView = (CommViewOfJianjian) v.findViewById(R.id.cjAddTalent);
		addTalentView.setOnClickListener(this);
		addTalentView.setIvLeftVisibility(View.INVISIBLE);

		findView = (CommViewOfJianjian) v.findViewById(R.id.cjFind);
		findView.setOnClickListener(this);
		findView.setIvLeftVisibility(View.INVISIBLE);

		findOrderView = (CommViewOfJianjian) v.findViewById(R.id.cjFindOrder);
		findOrderView.setOnClickListener(this);
		findOrderView.setIvLeftVisibility(View.INVISIBLE);

		myJobView = (CommViewOfJianjian) v.findViewById(R.id.cjMyJob);
		myJobView.setOnClickListener(this);
		myJobView.setIvLeftVisibility(View.INVISIBLE);

		myOrderView = (CommViewOfJianjian) v.findViewById(R.id.cjMyOrder);
		myOrderView.setOnClickListener(this);
		myOrderView.setIvLeftVisibility(View.INVISIBLE);

		// The three section headers (this one, needView and recommendedView) keep their left
		// icons, unlike the plain entries.
		myTalentView = (CommViewOfJianjian) v.findViewById(R.id.cjMyTalent);
		myTalentView.setOnClickListener(this);

		myTalentStoreView = (CommViewOfJianjian) v
				.findViewById(R.id.cjMyTalentStore);
		myTalentStoreView.setOnClickListener(this);
		myTalentStoreView.setIvLeftVisibility(View.INVISIBLE);

		needView = (CommViewOfJianjian) v.findViewById(R.id.cjNeed);
		needView.setOnClickListener(this);

		publishView = (CommViewOfJianjian) v.findViewById(R.id.cjPublish);
		publishView.setOnClickListener(this);
		publishView.setIvLeftVisibility(View.INVISIBLE);

		recommendedView = (CommViewOfJianjian) v
				.findViewById(R.id.cjRecommended);
		recommendedView.setOnClickListener(this);

		roundView = (CommViewOfJianjian) v.findViewById(R.id.cjRound);
		roundView.setOnClickListener(this);
		// GONE removes the right icon and the space it takes, unlike the INVISIBLE used on the
		// left icons.
		roundView.setIvRightVisibility(View.GONE);

		serviceView = (CommViewOfJianjian) v.findViewById(R.id.cjServise);
		serviceView.setOnClickListener(this);

		// Sections start collapsed; onClick switches them between GONE and VISIBLE.
		myTalentLayout = (LinearLayout) v.findViewById(R.id.llMyTalent);
		myTalentLayout.setVisibility(View.GONE);

		needLayout = (LinearLayout) v.findViewById(R.id.llNeed);
		needLayout.setVisibility(View.GONE);

		recommendedLayout = (LinearLayout) v.findViewById(R.id.llRecommended);
		recommendedLayout.setVisibility(View.GONE);

	}

	/**
	 * Runs the base handler first, then acts on the entry ID; IDs not listed reach default and do
	 * nothing more here.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cjRound:
			ToastView.showToastLong(R.string.toastExpect);
			break;
		case R.id.cjNeed:
			// Toggle: GONE becomes VISIBLE, and any other state, VISIBLE or INVISIBLE, becomes
			// GONE. The two other section cases follow the same rule.
			if (needLayout.getVisibility() == View.GONE) {
				needLayout.setVisibility(View.VISIBLE);
			} else {
				needLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.cjPublish:// 发布职位
			intent = new Intent(getActivity(), PublishJobActivity.class);
			startActivity(intent);
			break;
		// 管理职位
		case R.id.cjMyJob:
			intent = new Intent(getActivity(), JobMyMainActivity.class);
			startActivity(intent);
			break;
		case R.id.cjFind:
			intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.cjRecommended:
			if (recommendedLayout.getVisibility() == View.GONE) {
				recommendedLayout.setVisibility(View.VISIBLE);
			} else {
				recommendedLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.cjFindOrder:
			intent = new Intent(getActivity(), FoundActivity.class);
			startActivity(intent);
			break;
		case R.id.cjMyOrder:
			intent = new Intent(getActivity(), MyOrderActivity.class);
			// Sends isFind as false; the FoundActivity entry above starts with no extras.
			intent.putExtra("isFind", false);
			startActivity(intent);
			break;
		case R.id.cjMyTalent:
			if (myTalentLayout.getVisibility() == View.GONE) {
				myTalentLayout.setVisibility(View.VISIBLE);
			} else {
				myTalentLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.cjAddTalent:
			startActivity(new Intent(getActivity(), ResumeAndOrEditActivity.class));
			break;
		// The braces keep storeIntent local to this case, so it passes resume_list_state 4 without
		// touching the shared intent field.
		case R.id.cjMyTalentStore: {
			Intent storeIntent = new Intent(getActivity(), RecResumeFragmentActivity.class);
			storeIntent.putExtra("resume_list_state", 4);
			startActivity(storeIntent);
			break;
		}
		case R.id.cjServise:
			ToastView.showToastLong(R.string.toastExpect);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null parent, so the view is not attached here and the root's layout
		// params are not resolved against container; the fragment attaches the returned view
		// itself.
		View v = inflater.inflate(R.layout.jian_tab_activity, null);
		initViews(v);
		// Must come after initViews, because initData uses views that initViews binds.
		initData();
		return v;
	}

}
