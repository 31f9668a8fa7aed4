/*
 * Shows the company behind a job position inside PositionSeeActivity. loadData takes the position
 * the host activity already holds, or it asks AttentionPresenter for the position detail using the
 * intent extra "positionID"; onSuccess then binds that reply. bindCompany fills the name, nature
 * and industry rows, renders the description as HTML and appends up to four scene images. A null
 * company swaps the scroll view for the empty view. initView must run before loadData, because
 * loadData may bind at once and needs the views and label strings.
 */
package com.master.vhunter.ui.myorder;

import com.base.library.net.RequestParams;
import android.content.Context;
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

import com.base.library.net.RequestTask;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.presenter.AttentionPresenter;
import com.master.vhunter.ui.myorder.bean.CompanyBean;
import com.master.vhunter.ui.myorder.bean.PositionSeeBean;
import com.master.vhunter.ui.myorder.bean.PositionSeeBeanResult;
import com.master.vhunter.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大师信息
 *
 */
public class MasterInfoFragment extends BaseFragment {
    private ScrollView scrollView;

    private LinearLayout emptyView;

    // 招聘职位详情Bean
    public PositionSeeBean positionSeeBean;

    // 请求获取数据
    public AttentionPresenter jobPresenter;
    /**
     * 亮点描述
     */
    private LinearLayout positionDesContainer;
    private TextView positionDesView;
    private TextView natureView;
    private TextView industryView;
    private TextView nameView;

    /**
     * 行业
     */
    private String industryLabel;
    /**
     * 企业性质
     */
    private String natureLabel;

    private LinearLayout imageContainer;


    /**
     * Does nothing for a null or empty url; otherwise it appends a full-width image to the
     * container.
     */
    private void addImage(LinearLayout container, String str) {
        if (!TextUtils.isEmpty(str)) {
            ImageView imageView = new ImageView(getActivity());
            // 宽度填满，高度为屏幕宽度的3/5
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtil.getScreenWidth((Context) getActivity()) / 5 * 3);
            imageView.setLayoutParams(layoutParams);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(str, imageView, ImageOptions.getOptionsForResource(R.drawable.jian_default_big));
            container.addView(imageView);
        }
    }

    /**
     * Each call appends the scene images to imageContainer without clearing it, and rows hidden
     * here are never made visible again.
     */
    private void bindCompany(CompanyBean company) {
        if (company != null) {
            nameView.setText(company.ComName);

            // A nature equal to the "unlimited" string is treated as missing and its row is
            // hidden; the shown text is natureLabel followed by the value.
            if (TextUtils.isEmpty(company.ComPropertyText) || getActivity().getResources().getString(R.string.unlimited).equals(company.ComPropertyText)) {
                natureView.setVisibility(View.GONE);
            } else {
                natureView.setText(natureLabel + company.ComPropertyText);
            }
            if (TextUtils.isEmpty(company.BusinessText) || getActivity().getResources().getString(R.string.unlimited).equals(company.BusinessText)) {
                industryView.setVisibility(View.GONE);
            } else {
                industryView.setText(industryLabel + company.BusinessText);
            }
            if (TextUtils.isEmpty(company.Remark)) {
                positionDesContainer.setVisibility(View.GONE);
            } else {
                // Remark is parsed as HTML, so tags in it format the text instead of appearing as
                // text.
                positionDesView.setText(Html.fromHtml(company.Remark));
            }

            addImage(imageContainer, company.Scene01);
            addImage(imageContainer, company.Scene02);
            addImage(imageContainer, company.Scene03);
            addImage(imageContainer, company.Scene04);


            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.master_info_fragment, null);
        // initView runs before loadData, because loadData may call bindCompany straight away.
        initView(view);
        loadData();
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The presenter gets this fragment, whose onSuccess receives the position detail reply.
        jobPresenter = new AttentionPresenter(this);

        scrollView = (ScrollView) view.findViewById(R.id.svView);
        emptyView = (LinearLayout) view.findViewById(R.id.llEmpty);

        // 获取Resource的便捷方法
        industryLabel = getString(R.string.public_job_industry_text);
        natureLabel = getString(R.string.public_job_nature_text);

        positionDesContainer = (LinearLayout) view.findViewById(R.id.llPostionDes);
        industryView = (TextView) view.findViewById(R.id.tvIndustry);
        natureView = (TextView) view.findViewById(R.id.tvNature);
        positionDesView = (TextView) view.findViewById(R.id.tvPostionDes);
        nameView = (TextView) view.findViewById(R.id.tvName);
        imageContainer = (LinearLayout) view.findViewById(R.id.llImage);
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        super.onSuccess(request, data);

        if (data instanceof PositionSeeBeanResult) {
            // The fetched position is cached in positionSeeBean, like the one taken from the host
            // in loadData.
            positionSeeBean = ((PositionSeeBeanResult) data).Result;
            bindCompany(positionSeeBean.Company);
        }
    }

    @Override
    public void loadData() {
        super.loadData();

        // The host must be PositionSeeActivity, or the cast fails; a bean it already holds is
        // bound without any request.
        positionSeeBean = ((PositionSeeActivity) getActivity()).getPositionSeeBean();
        if (positionSeeBean != null) {
            bindCompany(positionSeeBean.Company);
        } else {
            // With no cached bean, the detail is fetched by the "positionID" extra, and the reply
            // is bound in onSuccess.
            jobPresenter.getPositionDetail(((PositionSeeActivity) getActivity()).getIntent().getStringExtra("positionID"));
        }
    }
}
