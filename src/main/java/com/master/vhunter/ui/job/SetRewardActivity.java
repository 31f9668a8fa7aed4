/*
 * Lets the user set a reward on a position, either as a plain commission or as a recommendation
 * reward with a time limit, a service type and an explanation. onCreate runs setup, which reads
 * the intent, looks up the views, fills the header and prefills the form, then attaches click and
 * text listeners. The two check rows switch modes through selectMoney and selectRecommend. Those
 * methods share serviceKey, rewardType and recommendSelected with submit. submit checks the input
 * and sends the amount times ten through JobRequests, and onSuccess broadcasts the result, then
 * either shows the success dialog or finishes.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.bean.ExplainBean;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.adapter.PayListAdapter;
import com.master.vhunter.ui.job.bean.RewardBean;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class SetRewardActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Last validated amount in entered units. submit sets it and onSuccess reads it again to build
     * the stored and broadcast rewards.
     */
    private String money;
    private JobRequests presenter;
    /**
     * Position being rewarded. After readIntent, job or orderBean is non-null, and job is used
     * whenever both are present.
     */
    SearchJobList_Item job;
    private NoScrollListView listView;
    private PayListAdapter adapter;
    private LinearLayout companyLayout;
    private TextView companyView;
    private TextView moneyView;
    private TextView timeAreaView;
    private TextView titleView;

    EditText money2Edit;
    /**
     * 佣金
     */
    EditText money1Edit;
    EditText timeEdit;
    private EditText explainEdit;
    private CheckBox forwardCheckBox;
    private String salaryText;
    private String enterpriseName;
    private LinearLayout forwardLayout;

    private String companyLabel;
    private String salaryLabel;
    private CommonDialog dialog;
    /**
     * Set by initData to decide whether the whole company row is hidden.
     */
    private boolean hideCompany;
    /**
     * Intent values used to prefill the form. TradeType 2 opens recommend mode, Reward is divided
     * by ten for display, ServiceType is a list index and DelayDay is the hours text.
     */
    private int tradeType;
    private int reward;
    private String delayDay;
    private OrderBean orderBean;

    private int serviceType = 0;// 职位服务类型,选择列表的索引

    /**
     * Order matters here. initData needs the views from initView and the values from readIntent,
     * and bindListeners needs the views too. Because bindListeners runs after initData, the
     * watchers it attaches do not see the prefilled amounts.
     */
    private void setup() {
        presenter = new JobRequests(this);
        readIntent();
        initView();
        initData();
        bindListeners();
    }

    /*
     * TradeType 2：推荐金币职位
     */
    private void readIntent() {
        job = (SearchJobList_Item) getIntent().getSerializableExtra("result");
        orderBean = (OrderBean) getIntent().getSerializableExtra("mOrderBean");
        // With neither extra present an empty job is used, so initData and submit can take the job
        // branch and never reach orderBean while it is null.
        if (job == null && orderBean == null) {
            job = new SearchJobList_Item();
        }
        tradeType=getIntent().getIntExtra("TradeType", 0);
        reward=getIntent().getIntExtra("Reward", 0);
        serviceType=getIntent().getIntExtra("ServiceType", 0);
        delayDay=getIntent().getStringExtra("DelayDay");
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
        check1Image.setOnClickListener(this);
        check2Image.setOnClickListener(this);
        check1View.setOnClickListener(this);
        check2View.setOnClickListener(this);

        findViewById(R.id.tvExplain).setOnClickListener(this);
        findViewById(R.id.btnSet).setOnClickListener(this);

        money1Edit.addTextChangedListener(new MoneyEditWatcher(this));
        money2Edit.addTextChangedListener(new RecommendEditWatcher(this));
        timeEdit.addTextChangedListener(new RewardEditWatcher(this));
    }

    /*
    * 选择推荐职位
    */
    private void selectRecommend() {
        // Recommend mode enables the amount, hours, service list, explanation and forward row. It
        // clears the commission amount, preselects the first service type and sends rewardType 2.
        this.recommendSelected = true;
        check1Image.setImageResource(R.drawable.list_select_no);
        check2Image.setImageResource(R.drawable.list_select);
        money1Edit.setEnabled(false);
        money1Edit.setText("");
        money2Edit.setEnabled(true);
        timeEdit.setEnabled(true);
        listView.setEnabled(true);
        explainEdit.setEnabled(true);
        forwardLayout.setEnabled(true);
        explainEdit.setText(getString(R.string.recommend_selected));
        adapter.setSelectedIndex(0);
        // An empty service list leaves serviceKey at its previous value.
        if (serviceTypes != null && !serviceTypes.isEmpty()) {
            serviceKey = serviceTypes.get(0).Key;
        }
        rewardType = "2";
    }

    /*
    * 点击选择佣金职位
    */
    private void selectMoney() {
        // Commission mode clears and disables every recommend input and drops the service
        // selection. It resets serviceKey to 0, so a commission submit sends no service type.
        this.recommendSelected = false;
        check1Image.setImageResource(R.drawable.list_select);
        check2Image.setImageResource(R.drawable.list_select_no);
        money1Edit.setEnabled(true);
        money2Edit.setEnabled(false);
        timeEdit.setEnabled(false);
        listView.setEnabled(false);
        forwardLayout.setEnabled(false);
        explainEdit.setEnabled(false);
        money2Edit.setText("");
        timeEdit.setText("");
        explainEdit.setText("");
        adapter.setSelectedIndex(100);
        serviceKey = "0";
        rewardType = "1";
    }

    /**
     * Key of the selected service type, sent with the reward; 0 in commission mode.
     */
    private String serviceKey = "0";
    private List<BaseTextValueBean> serviceTypes;
    private TextView check1View;
    private TextView check2View;
    private ImageView check1Image;
    private ImageView check2Image;
    private String rewardType = "1";//1为佣金职位，2为推荐金职位
    /**
     * Chooses which amount field submit reads and whether onSuccess shows the dialog or finishes.
     */
    private boolean recommendSelected;

    private void submit() {
        // Hours are read in both modes. In commission mode selectMoney has cleared the field, so
        // an empty string is sent.
        String hours = timeEdit.getText().toString();
        if (recommendSelected) {
            money = money2Edit.getText().toString();
            if (TextUtils.isEmpty(hours)) {
                ToastView.showToastLong(R.string.timeNull);
                timeEdit.requestFocus();
                return;
            }
            if (hours.equals("0")) {
                ToastView.showToastLong(R.string.timeZero);
                timeEdit.requestFocus();
                return;
            }
            // Recommend rewards need at least 50 entered units, which becomes 500 after the
            // times-ten scaling below.
            if (TextUtils.isEmpty(money) || Long.valueOf(money) < 50) {
                ToastView.showToastLong(R.string.money500);
                money2Edit.requestFocus();
                return;
            }
        } else {
            money = money1Edit.getText().toString();
            // A commission needs at least 10, which is sent as 100.
            if (TextUtils.isEmpty(money) || Long.valueOf(money) < 10) {
                ToastView.showToastLong(R.string.money100);
                money1Edit.requestFocus();
                return;
            }
        }
        // isPrintScreen is 1 when the forward box is checked and 0 otherwise.
        int isPrintScreen = 0;
        if (forwardCheckBox.isChecked()) {
            isPrintScreen = 1;
        } else {
            isPrintScreen = 0;
        }
        if (job != null) {
            // The amount is scaled by ten before sending, so entering 80 sends 800.
            presenter.publishReward(job.PositionID, hours, "" + Long.valueOf(money) * 10, serviceKey,
                    explainEdit.getText().toString(), rewardType, isPrintScreen);
        } else {
            // Only reached when readIntent received an order and no job.
            presenter.publishReward(orderBean.positionID, hours, "" + Long.valueOf(money) * 10, serviceKey,
                    explainEdit.getText().toString(), rewardType, isPrintScreen);
        }
    }

    private void showExplain() {
        // Each call creates a new dialog, separate from the success dialog held in the dialog
        // field.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText(R.string.explain_title);
        View view = buildExplainView(buildExplainList());
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Stacks one inflated explain row per entry, with the title as plain text and the content
     * parsed as HTML. A null list yields an empty vertical layout.
     */
    public View buildExplainView(List<ExplainBean> list) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (list != null) {
            for (ExplainBean explainBean : list) {
                View view = LayoutInflater.from(this).inflate(R.layout.explain, null);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
                tvTitle.setText(explainBean.title);// 标题
                tvContent.setText(Html.fromHtml(explainBean.content));// 内容
                linearLayout.addView(view);
            }
            return linearLayout;
        } else {
            return linearLayout;
        }

    }

    /**
     * Builds the three fixed explanation entries. Each content template gets opening and closing
     * font tags to colour its highlighted words, and the third template takes two such pairs.
     */
    public List<ExplainBean> buildExplainList() {
        List<ExplainBean> result = new ArrayList<ExplainBean>();
        ExplainBean explainBean1 = new ExplainBean();
        explainBean1.title = getString(R.string.explain_text_title1);
        explainBean1.content = String.format(getString(R.string.explain_text_content1), "<font color=\"#e45050\">",
                "</font>");
        ExplainBean explainBean2 = new ExplainBean();
        explainBean2.title = getString(R.string.explain_text_title2);
        explainBean2.content = String.format(getString(R.string.explain_text_content2), "<font color=\"#e45050\">",
                "</font>");
        ExplainBean explainBean3 = new ExplainBean();
        explainBean3.title = getString(R.string.explain_text_title3);
        explainBean3.content = String.format(getString(R.string.explain_text_content3), "<font color=\"#e45050\">",
                "</font>", "<font color=\"#e45050\">", "</font>");
        result.add(explainBean1);
        result.add(explainBean2);
        result.add(explainBean3);
        return result;
    }

    public void showSuccessDialog() {
        // Reuses the dialog created in initData, which cannot be dismissed by touching outside it.
        // RewardDialogListener receives the button clicks.
        dialog.setTitleText(R.string.UpdateAlertActivity_Title);
        dialog.setBtnLeft(R.string.toastBtnLeft);
        dialog.setBtnRight(getString(R.string.toastBtnRight));
        dialog.setMessage(R.string.toastContent);
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setOnClickListener(new RewardDialogListener(this));
        dialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        salaryLabel = getString(R.string.setReward_salary);
        companyLabel = getString(R.string.setReward_company);

        timeEdit.addTextChangedListener(new CodeInputWatcher(4, timeEdit));
        money1Edit.addTextChangedListener(new CodeInputWatcher(8, money1Edit));
        money2Edit.addTextChangedListener(new CodeInputWatcher(8, money2Edit));
        explainEdit.addTextChangedListener(new CodeInputWatcher(128, explainEdit));

        dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        money1Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        money2Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        adapter = new PayListAdapter(this);
        listView.setAdapter(adapter);
        // A missing filter dictionary falls back to an empty service list, so the adapter and the
        // later size checks still work.
        MutlipeValueBean_Result bean = FilterDictionary.loadFilterBean(this);
        if (bean == null) {
            serviceTypes = new ArrayList<BaseTextValueBean>();
        } else {
            serviceTypes = bean.ServiceType;
        }

        adapter.setItems(serviceTypes);
        // The job branch only sets the title and time-area line here; salary and company text come
        // from the shared block below.
        if (job != null) {
            titleView.setText(job.PositionName);
            salaryText = job.SalaryText;
            enterpriseName = job.EnterpriseName;
            if (TextUtils.isEmpty(job.EnterpriseName)) {
                companyView.setText(companyLabel);
            }
            // Joins publish time and area with a bar, so time T and area A give "T | A". Without a
            // time, only the area is shown.
            String timeText = "";
            if (!TextUtils.isEmpty(job.PublishTime)) {
                timeText = job.PublishTime;
                if (!TextUtils.isEmpty(job.AreaText)) {
                    timeText += " | " + job.AreaText;
                }
            } else {
                timeText = job.AreaText;
            }
            timeAreaView.setText(timeText);

        } else {
            salaryText = orderBean.SalaryText;
            enterpriseName = orderBean.EnterpriseName;
            titleView.setText(orderBean.PositionName);
            companyView.setText(companyLabel + orderBean.EnterpriseName);
            String timeText = "";
            if (!TextUtils.isEmpty(orderBean.PublishTime)) {
                timeText = orderBean.PublishTime;
                if (!TextUtils.isEmpty(orderBean.AreaText)) {
                    timeText += " | " + orderBean.AreaText;
                }
            } else {
                timeText = orderBean.AreaText;
            }
            timeAreaView.setText(timeText);
            // A negotiable or empty salary shows the label with padding, and the shared check
            // below then hides this view.
            if ((getString(R.string.negotiable).equals(orderBean.SalaryText) || TextUtils.isEmpty(orderBean.SalaryText))) {
            	moneyView.setText(salaryLabel + "　　　　");
            } else {
            	moneyView.setText(salaryLabel + orderBean.SalaryText);
            }
            
        }
        if (TextUtils.isEmpty(enterpriseName)) {
            companyView.setVisibility(View.GONE);
            hideCompany = true;
        } else {
        	hideCompany = false;
        	companyView.setText(companyLabel + enterpriseName);
        }
        // The value left in hideCompany here is what decides companyLayout below. The row is
        // hidden only when both the company name and the salary are missing.
        if (TextUtils.isEmpty(salaryText) || getString(R.string.negotiable).equals(salaryText)) {
        	moneyView.setVisibility(View.GONE);
        } else {
        	hideCompany = false;
        	moneyView.setText(salaryLabel + salaryText);
        }
        if (hideCompany) {
            companyLayout.setVisibility(View.GONE);
        }
        //tradeType为2时，需要将数据进行赋值	
        if (tradeType == 2) {
        	selectRecommend();
        	// Reward arrives at ten times the entered amount, so 500 prefills 50; integer division
        	// drops any remainder.
        	money2Edit.setText(reward/10+"");
		    timeEdit.setText(delayDay);
		    adapter.setSelectedIndex(serviceType);
		    // serviceKey is only taken when ServiceType is a valid index; otherwise the first type
		    // picked by selectRecommend stays.
		    if (serviceTypes != null && serviceType >= 0 && serviceType < serviceTypes.size()) {
		        serviceKey = serviceTypes.get(serviceType).Key;
		    }
		} else {
			selectMoney();
			// With no Reward extra this prefills 0.
			money1Edit.setText(reward/10+"");
		}
    }

    @Override
    public void initView() {
        super.initView();
        listView = (NoScrollListView) findViewById(R.id.nLvPayList);
        companyLayout = (LinearLayout) findViewById(R.id.llCompany);
        forwardLayout = (LinearLayout) findViewById(R.id.layoutForwardDivide);
        forwardLayout.setOnClickListener(this);
        forwardCheckBox = (CheckBox) findViewById(R.id.cbForwardDivide);
        companyView = (TextView) findViewById(R.id.tvCompany);
        moneyView = (TextView) findViewById(R.id.tvMoney);
        timeAreaView = (TextView) findViewById(R.id.tvTimeArea);
        titleView = (TextView) findViewById(R.id.tvTitle);

        money2Edit = (EditText) findViewById(R.id.etMoney2);
        money1Edit = (EditText) findViewById(R.id.etMoney1);
        timeEdit = (EditText) findViewById(R.id.etTime);
        explainEdit = (EditText) findViewById(R.id.etExplain);
        check1Image = (ImageView) findViewById(R.id.ivCheck1);
        check2Image = (ImageView) findViewById(R.id.ivCheck2);
        check1View = (TextView) findViewById(R.id.tvCheck1);
        check2View = (TextView) findViewById(R.id.tvCheck2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each option has both an image and a label bound to it, so tapping either one
            // switches the mode.
            case R.id.ivCheck1:
            case R.id.tvCheck1:
                selectMoney();
                break;
            case R.id.ivCheck2:
            case R.id.tvCheck2:
                selectRecommend();
                break;
            case R.id.iBtnClose:
                finish();
                break;
            case R.id.btnSet:
                submit();
                break;
            case R.id.tvExplain:
                showExplain();
                break;
            case R.id.layoutForwardDivide:
                // Tapping anywhere in the forward row toggles the check box.
                forwardCheckBox.setChecked(!forwardCheckBox.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_raward_activity);
        setup();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fixed explanation texts exist for the first three service types; any later position
        // clears the explanation.
        String text="";
        switch (position) {
            case 0:
                text = getString(R.string.recommend_selected);
                break;
            case 1:
                text = getString(R.string.srecommend_selected_interview);
                break;
            case 2:
            	text = getString(R.string.standard_hunter_service);
            	break;
            default:
                break;
        	
        }
        explainEdit.setText(text);
        // Takes the position as an index into serviceTypes, the same list that was given to the
        // adapter.
        serviceKey = serviceTypes.get(position).Key;
        adapter.setSelectedIndex(position);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        if (data instanceof RewardBean) {
            RewardBean rewardBean = (RewardBean) data;
            // job.Reward keeps the entered units, while the broadcast Reward is multiplied by 10.
            // Entering 50 stores 50 and broadcasts 500.
            // RewardDialogListener reads both, so a reward set for an order gets a job too.
            if (job == null) {
                job = new SearchJobList_Item();
            }
            job.Reward = Long.valueOf(money);
            job.TradeId = rewardBean.Result;
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            intent.putExtra("RESULTBEAN", job);
            sendBroadcast(intent);

            // The caller gets the same intent as the refresh broadcast, carrying the updated job.
            setResult(RESULT_OK, intent);
            Intent it = new Intent("BR_ShareOkActivity");
            it.putExtra("Reward", Long.valueOf(money) * 10);
            sendBroadcast(it);

            // Recommend rewards show the success dialog, while commission rewards close the screen
            // straight away.
            if (recommendSelected) {
                showSuccessDialog();
            } else {
                finish();
            }

        }

    }

}
