/*
 * Shows a position's service terms from its TradeInfo: the deposit note, the service fee, the
 * payment description, the service type and a remark, or an empty view when there is no TradeInfo.
 * onCreateView runs initView and then loadData, which uses the bean PositionSeeActivity has
 * already loaded or, if there is none yet, requests the position with the activity's "positionID"
 * extra and shows it when onSuccess gets the answer. Tapping the security text opens a deposit
 * explanation chosen by the stored deposit. Tapping the service type opens a dialog that
 * getExplainList and createExplainView build for the stored serviceType.
 */
package com.master.vhunter.ui.myorder;

import com.base.library.net.RequestParams;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.bean.ExplainBean;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.presenter.AttentionPresenter;
import com.master.vhunter.ui.myorder.bean.PositionSeeBean;
import com.master.vhunter.ui.myorder.bean.PositionSeeBeanResult;
import com.master.vhunter.ui.myorder.bean.TradeInfoBean;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class ServiceNoticeFragment extends BaseFragment {
    private TextView securityText;
    private TextView rewardText, payText, needText, explainText;
    /**
     * deposit and serviceType keep the values of the last showTradeInfo call for the click
     * handlers; both are 0 before any data arrives.
     */
    private int deposit = 0, serviceFees, serviceType;
    /**
     * Holds the result of an integer division, so it never has a fractional part.
     */
    private float rewardAmount;

    private ScrollView scrollView;
    public LinearLayout emptyView;

    public PositionSeeBean positionSeeBean;
    public AttentionPresenter jobOperator;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // The hosting activity must be PositionSeeActivity, because loadData casts getActivity()
        // to it.
        View view = inflater.inflate(R.layout.service_notice_fragment, null);
        initView(view);
        loadData();
        return view;
    }


    /**
     * 字符串文本 说明的内容方法
     */

    public View createExplainView(List<ExplainBean> positionSeeBean) {

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // A null list yields an empty vertical layout.
        if (positionSeeBean != null) {

            for (ExplainBean job : positionSeeBean) {

                View view = (View) LayoutInflater.from(getActivity()).inflate(
                        R.layout.explain, null);
                TextView title = (TextView) view.findViewById(R.id.tvTitle);
                TextView content = (TextView) view.findViewById(R.id.tvContent);

                title.setText(job.title);
                // Content is parsed as HTML so the font color tags inserted by getExplainList take
                // effect.
                content.setText(Html.fromHtml(job.content));
                linearLayout.addView(view);

            }
            return linearLayout;
        } else {
            return linearLayout;
        }
    }

    public void showTradeInfo(TradeInfoBean tradeInfo) {
        if (tradeInfo != null) {
            deposit = tradeInfo.Deposit;
            // A deposit above 0 selects the security1 text, otherwise security2; onClick uses the
            // same test for its dialog.
            if (tradeInfo.Deposit > 0) {
                securityText.setText(R.string.service_notice_security1);
            } else {
                securityText.setText(R.string.service_notice_security2);
            }

            serviceFees = tradeInfo.ServiceFees;
            if (serviceFees > 0) {
                // The fee is split into tenths: the integer division gives the whole part and the
                // remainder gives one decimal digit. Example: 12345 gives 1234 and 5, so
                // formatWithComma(1234) followed by ".5"; 12340 gives formatWithComma(1234) with
                // no decimal part. A fee of 0 or below leaves rewardText unchanged.
                rewardAmount = serviceFees / 10;
                int rewardFenAmount = serviceFees % 10;
                String str = String.valueOf(rewardFenAmount);
                String rewardMenCh;
                if (!str.equals("0")) {
                    rewardMenCh = MoneyFormat.formatWithComma((int) rewardAmount) + "."
                            + str;
                } else {

                    rewardMenCh = MoneyFormat.formatWithComma((int) rewardAmount);
                }
                // The reward template takes the full fee, formatted, and the tenths value built
                // above.
                rewardText.setText(String.format(getActivity().getResources()
                                .getString(R.string.service_notice_reward),
                        MoneyFormat.formatWithComma(serviceFees),
                        rewardMenCh));
            }

            serviceType = tradeInfo.ServiceType;
            payText.setText(tradeInfo.TradeDesc);
            needText.setText(tradeInfo.ServiceTypeText);
            explainText.setText(tradeInfo.Remark);
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // Without TradeInfo the scroll view is hidden and the empty view is shown instead.
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public List<ExplainBean> getExplainList(int serviceType) {

        List<ExplainBean> result = new ArrayList<ExplainBean>();
        // Only service types 0, 1 and 3 produce an entry; any other type returns an empty list, so
        // the dialog body is empty. Templates 1 and 2 take one font tag pair, template 3 takes
        // two.
        switch (serviceType) {
            case 0:
                ExplainBean explain = new ExplainBean();
                explain.title = getString(R.string.explain_text_title1);
                explain.content = String.format(getString(R.string.explain_text_content1),
                        "<font color=\"#e45050\">",
                        "</font>");
                result.add(explain);
                break;

            case 1:
                explain = new ExplainBean();
                explain.title = getString(R.string.explain_text_title2);
                explain.content = String.format(getString(R.string.explain_text_content2),
                        "<font color=\"#e45050\">",
                        "</font>");
                result.add(explain);
                break;

            case 3:
                explain = new ExplainBean();
                explain.title = getString(R.string.explain_text_title3);
                explain.content = String.format(getString(R.string.explain_text_content3),
                        "<font color=\"#e45050\">",
                        "</font>", "<font color=\"#e45050\">",
                        "</font>");
                result.add(explain);
                break;

            default:

        }

        return result;
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        securityText = (TextView) view.findViewById(R.id.tvSecurity);
        scrollView = (ScrollView) view.findViewById(R.id.svView);
        emptyView = (LinearLayout) view.findViewById(R.id.llEmpty);

        securityText.setOnClickListener(this);
        // Bound to this fragment, so a request made in loadData reports to this class's onSuccess.
        jobOperator = new AttentionPresenter(this);
        rewardText = (TextView) view.findViewById(R.id.tvReward);
        payText = (TextView) view.findViewById(R.id.tvPay);
        needText = (TextView) view.findViewById(R.id.tvNeed);
        needText.setOnClickListener(this);
        explainText = (TextView) view.findViewById(R.id.tvExplain);
        Logger.debug("dev", "ServiceNoticeFragment  initView");
    }


    /**
     * 字符串文本 说明的对话框
     */
    public void showExplainDialog(int serviceType) {
        // A new dialog is built on each tap, from the serviceType value at that moment.
        CommonDialog explainDialog = new CommonDialog(getActivity());
        explainDialog.setTitleText(R.string.explain_title);
        explainDialog.setView(createExplainView(getExplainList(serviceType)));
        explainDialog.show();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tvSecurity:
                // Reads the deposit kept by showTradeInfo; it is 0 before data arrives, which
                // selects the security2 text.
                if (deposit > 0) {
                    CommonDialog
                            .setDialog(R.string.service_notice_security1_text,
                                    getActivity());
                } else {
                    CommonDialog
                            .setDialog(R.string.service_notice_security2_text,
                                    getActivity());
                }
                break;
            case R.id.tvNeed:
                showExplainDialog(serviceType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RequestParams rt, Object result) {
        super.onSuccess(rt, result);

        if (result instanceof PositionSeeBeanResult) {
            this.positionSeeBean = ((PositionSeeBeanResult) result).Result;
            // A null TradeInfo here switches the fragment to its empty view.
            showTradeInfo(positionSeeBean.TradeInfo);

        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The bean is null when the activity's own request has not finished yet; this fragment
        // then sends its own request for the same ID.
        positionSeeBean = ((PositionSeeActivity) getActivity()).getPositionSeeBean();

        if (positionSeeBean != null) {
            showTradeInfo(positionSeeBean.TradeInfo);
        } else {
            jobOperator.getPositionInfo(((PositionSeeActivity) getActivity()).getIntent().getStringExtra("positionID"));
        }
    }

}
