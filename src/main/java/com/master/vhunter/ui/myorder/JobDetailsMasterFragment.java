/*
 * Shows the company details of a job position that the hosting activity supplies. onCreateView
 * inflates and caches the layout once, then calls initViews, initData and loadData in that order.
 * loadData takes the result from the activity and passes it to bindCompany, which fills the text
 * views and gathers the non-empty scene image URLs for loadSceneImages. When the result or its
 * Company is null, the scroll view is hidden and the empty layout is shown instead.
 */
package com.master.vhunter.ui.myorder;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.JobPositionProvider;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;

import java.util.ArrayList;
import java.util.List;

public class JobDetailsMasterFragment extends BaseFragment {
	private View								rootView;
	private ScrollView							svView;
	private LinearLayout						llEmpty;
	private TextView							tvIndustry, tvNature, tvPostionDes;
	private String								industryLabel, natureLabel;
	private LinearLayout						llPostionDes;
	/**
	 * Stays null until loadData assigns it; a non-null value makes loadData skip binding.
	 */
	public PositionSee_Result					positionInfo;
	private TextView							tvName;
	private ImageView							ivScene01, ivScene02, ivScene03, ivScene04;
	private LinearLayout						llImage;
	private LinearLayout						layoutImageList;
	public	JobRequests presenter;
	@Override
	public void initViews(View views) {
		super.initViews(views);
		presenter = new JobRequests(this);
		svView = (ScrollView) views.findViewById(R.id.svView);

		llEmpty = (LinearLayout) views.findViewById(R.id.llEmpty);

		industryLabel = getString(R.string.public_job_industry_text);
		natureLabel = getString(R.string.public_job_nature_text);
		llPostionDes = (LinearLayout) views.findViewById(R.id.llPostionDes);
		tvIndustry = (TextView) views.findViewById(R.id.tvIndustry);
		tvNature = (TextView) views.findViewById(R.id.tvNature);
		tvPostionDes = (TextView) views.findViewById(R.id.tvPostionDes);
		tvName = (TextView) views.findViewById(R.id.tvName);

		ivScene01 = (ImageView) views.findViewById(R.id.ivScene01);
		ivScene02 = (ImageView) views.findViewById(R.id.ivScene02);
		ivScene03 = (ImageView) views.findViewById(R.id.ivScene03);
		ivScene04 = (ImageView) views.findViewById(R.id.ivScene04);
		llImage = (LinearLayout) views.findViewById(R.id.llImage);
		layoutImageList = (LinearLayout) views.findViewById(R.id.layoutImageList);
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initData() {
		super.initData();
	}

	private void bindCompany(PositionSee_Result info) {
		if (info != null && info.Company != null) {
			svView.setVisibility(View.VISIBLE);
			llEmpty.setVisibility(View.GONE);

			// 正常显示
			tvName.setText(info.Company.ComName);
			// Hides the nature line when the value is empty or equals the "unlimited" resource
			// string; otherwise the text is the label followed by the value.
			if(TextUtils.isEmpty(info.Company.ComPropertyText)|| getActivity().getResources().getString(R.string.unlimited).equals(info.Company.ComPropertyText)){
				tvNature.setVisibility(View.GONE);
			}else{
				tvNature.setText(new StringBuilder(String.valueOf(natureLabel)).append(info.Company.ComPropertyText).toString());
			}
			if(TextUtils.isEmpty(info.Company.BusinessText)|| getActivity().getResources().getString(R.string.unlimited).equals(info.Company.BusinessText)){
				tvIndustry.setVisibility(View.GONE);
			}else{
				tvIndustry.setText(new StringBuilder(String.valueOf(industryLabel)).append(info.Company.BusinessText).toString());
			}
			if (TextUtils.isEmpty(info.Company.Remark)) {
				llPostionDes.setVisibility(View.GONE);
			} else {
				// Remark is parsed as HTML, so markup in it is rendered rather than shown
				// literally.
				tvPostionDes.setText(Html.fromHtml(info.Company.Remark));
			}
			// Both lists grow together, so index i of imageViews always pairs with index i of
			// picList. Each view's tag keeps its fixed slot number, so with only Scene02 and
			// Scene04 set the lists hold two entries and the tags are 1 and 3.
			List<ImageView> imageViews = new ArrayList<ImageView>();
			ArrayList<String> picList = new ArrayList<String>();
			if (!TextUtils.isEmpty(info.Company.Scene01)) {
				ivScene01.setTag(0);
				imageViews.add(ivScene01);
				picList.add(info.Company.Scene01);
			}

			if (!TextUtils.isEmpty(info.Company.Scene02)) {
				ivScene02.setTag(1);
				imageViews.add(ivScene02);
				picList.add(info.Company.Scene02);
			}

			if (!TextUtils.isEmpty(info.Company.Scene03)) {
				ivScene03.setTag(2);
				imageViews.add(ivScene03);
				picList.add(info.Company.Scene03);
			}

			if (!TextUtils.isEmpty(info.Company.Scene04)) {
				ivScene04.setTag(3);
				imageViews.add(ivScene04);
				picList.add(info.Company.Scene04);
			}
			loadSceneImages(imageViews, picList);
		}else{
			svView.setVisibility(View.GONE);
			llEmpty.setVisibility(View.VISIBLE);
		}

	}

	// 加载场景图片
	private void loadSceneImages(List<ImageView> imageViews, ArrayList<String> picUrls) {
		// With no URLs the whole image row is hidden, so every scene view stays unbound.
		if (CollectionUtil.isListEmpty(picUrls)) {
			layoutImageList.setVisibility(View.GONE);
		} else {
			layoutImageList.setVisibility(View.VISIBLE);
			int count = picUrls.size();
			for (int i = 0; i < count; i++) {
				String url = picUrls.get(i);
				// Indexing imageViews by the URL position relies on the two lists having equal
				// length, which bindCompany guarantees.
				ImageView imageView = imageViews.get(i);
				ImageLoader.getInstance().displayImage(url, imageView, new AspectImageLoadListener(this, imageView));
				// Every image gets the full URL list, not just its own URL.
				imageView.setOnClickListener(new PicClickListener(this, picUrls));
			}
		}
	}

	@Override
	public void loadData() {
		super.loadData();
		// Binds only on the first load. The cast requires the hosting activity to implement
		// JobPositionProvider, or it throws ClassCastException.
		if (null == positionInfo) {
			positionInfo = ((JobPositionProvider) getActivity()).getPositionResult();
			bindCompany(positionInfo);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls, so the setup methods run only once for this
		// fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.master_info_fragment, null);
			initViews(rootView);
			initData();
			loadData();
		}

		// A cached view may still be attached to an earlier container, and a view can have only
		// one parent. Returning it without detaching would make the framework throw
		// IllegalStateException when adding it.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
