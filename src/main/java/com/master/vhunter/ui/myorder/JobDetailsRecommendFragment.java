/*
 * Shows a position's trade terms: the fee, whether a deposit applies, the trade type, the service
 * type and the remark. The root view is inflated and bound only on the first onCreateView, and
 * later calls return the same view. initView must run before loadData because bindPosition writes
 * into the views it finds. The position comes from the host activity, which must be a
 * JobDetailsMainActivity. Clicks on the security text, the security-type row and the need text
 * open dialogs built from lists of explanation entries.
 */
package com.master.vhunter.ui.myorder;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.bean.ExplainBean;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class JobDetailsRecommendFragment extends BaseFragment {

    private View rootView;
    public JobRequests presenter;
    private ScrollView scrollView;
    public LinearLayout emptyLayout;

    public PositionSee_Result position;

    public LinearLayout securityTypeLayout;

    public LinearLayout payLayout;

    public LinearLayout needLayout;

    public LinearLayout explainLayout;

    private TextView rewardText, payText, needText, explainText, securityText, securityTypeText;

    private int serviceFees;

    private float serviceFee;

    private int deposit = 0;

    private int serviceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating, finding views and loading data happen only while rootView is null, so a
            // recreated view keeps its earlier bindings and no second load starts.
            rootView = inflater.inflate(R.layout.service_notice_fragment, null);
            initView(rootView);
            initData();
            loadData();
        }
        // the cached view may still be attached to a previous parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        securityText = (TextView) rootView.findViewById(R.id.tvSecurity);

        scrollView = (ScrollView) rootView.findViewById(R.id.svView);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.llEmpty);
        securityTypeLayout = (LinearLayout) rootView.findViewById(R.id.llSecurityType);
        securityTypeLayout.setOnClickListener(this);
        payLayout = (LinearLayout) rootView.findViewById(R.id.llPay);
        needLayout = (LinearLayout) rootView.findViewById(R.id.llNeed);
        explainLayout = (LinearLayout) rootView.findViewById(R.id.llExplain);

        securityText.setOnClickListener(this);

        presenter = new JobRequests(this);

        rewardText = (TextView) rootView.findViewById(R.id.tvReward);
        payText = (TextView) rootView.findViewById(R.id.tvPay);
        needText = (TextView) rootView.findViewById(R.id.tvNeed);
        securityTypeText = (TextView) rootView.findViewById(R.id.tvSecurityType);
        needText.setOnClickListener(this);
        explainText = (TextView) rootView.findViewById(R.id.tvExplain);
        Logger.info("jiang", "ServiceNoticeFragment  initView");

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (position == null) {
            // The cast fails unless the host is a JobDetailsMainActivity. Because position is then
            // non-null, later loadData calls skip both the fetch and the bind.
            position = ((JobDetailsMainActivity) getActivity()).getPositionDetail();
            bindPosition(position);
        }
    }

    public void bindPosition(PositionSee_Result result) {
        // A null result or missing TradeInfo swaps the scroll content for the empty layout and
        // leaves every field, including deposit and serviceType, at its previous value.
        if (result == null || result.TradeInfo == null) {
            scrollView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Stored so that onClick can check it after binding.
        deposit = result.TradeInfo.Deposit;
        if (result.TradeInfo.Deposit > 0) {
            securityText.setText(R.string.service_notice_security1);
        } else {
            securityText.setText(R.string.service_notice_security1);
        }
        serviceFees = result.TradeInfo.ServiceFees;
        // ServiceFees holds tenths. For 12345, integer division gives 1234 and the remainder gives
        // "5", so the text becomes the comma-formatted 1234 plus ".5" and the yuan suffix. For
        // 12340 the remainder is "0", so no decimal part is added. A zero or negative fee leaves
        // rewardText as the layout set it.
        if (serviceFees > 0) {
            // The division is done on ints before the value is stored in the float, so serviceFee
            // never carries the fraction; the decimal digit comes only from the remainder.
            serviceFee = serviceFees / 10;
            String xiaoshu = String.valueOf(serviceFees % 10);
            String rewardband = "";
            if (xiaoshu.equals("0")) {
                rewardband = MoneyFormat.formatWithComma((int) serviceFee);
            } else {
                rewardband = MoneyFormat.formatWithComma((int) serviceFee) + "." + xiaoshu;
            }
            rewardText.setText(rewardband + getString(R.string.yuan));
        }
        // Only trade type 1 changes row visibility: the security-type row is shown and the pay,
        // need and explain rows are hidden. Other types keep the visibility from the layout. The
        // texts below are set in both cases.
        if (result.TradeInfo.TradeType == 1) {
            securityTypeLayout.setVisibility(View.VISIBLE);
            securityTypeText.setText(R.string.find_order_pay_1);
            payLayout.setVisibility(View.GONE);
            needLayout.setVisibility(View.GONE);
            explainLayout.setVisibility(View.GONE);
        }
        // Kept so that tapping tvNeed opens the explanation that matches this service type.
        serviceType = result.TradeInfo.ServiceType;
        payText.setText(R.string.find_order_pay_2);
        needText.setText(result.TradeInfo.ServiceTypeText);
        explainText.setText(result.TradeInfo.Remark);
    }

    /**
     * Builds the dialog body from getExplains, so a type with no entries produces an empty body
     * under the title.
     */
    public void showExplainDialog(int type) {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setTitleText(R.string.explain_title);
        dialog.setView(createExplainView(getExplains(type)));
        dialog.show();
    }

    /**
     * Types 0, 1 and 4 each yield one entry, and type 3 yields two: its own entry, then type 4's.
     * Any other type returns an empty list. Each content string is formatted with pairs of font
     * tags, which only take effect once createExplainView parses the content as HTML.
     */
    public List<ExplainBean> getExplains(int type) {
        List<ExplainBean> explainBeans = new ArrayList<ExplainBean>();
        ExplainBean explainBean;
        switch (type) {
            case 0:
                explainBean = new ExplainBean();
                explainBean.title = getString(R.string.explain_text_title1);
                explainBean.content = String.format(getString(R.string.explain_text_content1), "<font color=\"#e45050\">", "</font>");
                explainBeans.add(explainBean);
                break;
            case 1:
                explainBean = new ExplainBean();
                explainBean.title = getString(R.string.explain_text_title2);
                explainBean.content = String.format(getString(R.string.explain_text_content2), "<font color=\"#e45050\">", "</font>");
                explainBeans.add(explainBean);
                break;
            case 3:
                explainBean = new ExplainBean();
                explainBean.title = getString(R.string.explain_text_title3);
                explainBean.content = String.format(getString(R.string.explain_text_content3), "<font color=\"#e45050\">", "</font>", "<font color=\"#e45050\">", "</font>");
                explainBeans.add(explainBean);
                // falls through: type 3 also shows the type 4 explanation
            case 4:
                explainBean = new ExplainBean();
                explainBean.title = getString(R.string.explain_text_title4);
                // Type 4's content is used as the resource gives it, with no format arguments.
                explainBean.content = getString(R.string.explain_text_content5);
                explainBeans.add(explainBean);
                break;
        }
        return explainBeans;
    }

    /**
     * Stacks one inflated explain row per entry in a vertical container. A null list gives an
     * empty container rather than an error.
     */
    public View createExplainView(List<ExplainBean> explainBeans) {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        if (explainBeans != null) {
            for (ExplainBean bean : explainBeans) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.explain, null);
                TextView explainTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView explainContent = (TextView) view.findViewById(R.id.tvContent);
                explainTitle.setText(bean.title);
                // The title is plain text, but the content is parsed as HTML so that the font tags
                // added in getExplains change the colour.
                explainContent.setText(Html.fromHtml(bean.content));
                container.addView(view);
            }
        }
        return container;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvSecurity:
                if (deposit > 0) {
                    CommonDialog.setDialog(R.string.service_notice_security1_text, getActivity());
                } else {
                    CommonDialog.setDialog(R.string.service_notice_security1_text, getActivity());
                }
                break;
            case R.id.llSecurityType:
                // The security-type row always explains type 4, whatever service type was bound.
                showExplainDialog(4);
                break;
            case R.id.tvNeed:
                // Uses the serviceType stored by the last successful bind; before any bind this is
                // the default of 0.
                showExplainDialog(serviceType);
                break;
        }

    }
}
