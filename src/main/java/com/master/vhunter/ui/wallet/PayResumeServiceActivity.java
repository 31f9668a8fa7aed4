/*
 * Pays for a resume alone: the price from the launching intent is displayed and charged either
 * from the wallet balance or through an external order. The flow mirrors PayResumeRewardActivity.
 * initData reads the extras, refreshUI shows the price, and the balance response fills balance and
 * the pay list. A pay click calls submitPay directly, or for a cloud resume it calls
 * requestResumeRemoval first, and only a true request-code-359 result then calls submitPay. The
 * insufficient-balance dialog is the static one from PayResumeRewardActivity.
 */
package com.master.vhunter.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.wallet.bean.CreateOrder;
import com.master.vhunter.ui.wallet.bean.QueryBalance;
import com.master.vhunter.ui.wallet.bean.QueryBalance_Result;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.ui.wallet.view.PayListView;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;

/**
 * 简历支付
 */
public class PayResumeServiceActivity extends BaseActivity {
    private TextView tvResumePrice, tvPayMoney, tvExplain;
    private EditText etMoney1;
    private PayListView pLvPayList;
    String recommendId, orderId, feedbackType;
    private String tradeId, resumeId, buyId;
    private long rewardMoney;
    long resumePrice;
    // 1代表 云人才库的简历
    private int cloudFlag;
    private TextView tvBalance;
    private ResumeRequest resumeApi;

    /**
     * Counts false 359 results for the life of this screen and is never reset. The first failure
     * shows EResumeNotPhone1 and every later one shows EResumeNotPhone2.
     */
    private int failCount = 0;// 失败调用次数

    /**
     * Stays -1 until a balance response with a non-null Result arrives. Until then a balance
     * payment of any price of 0 or more opens the insufficient-balance dialog.
     */
    private long balance = -1;

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
	super.onSuccess(requestParams, object);
	// Tested before the instanceof checks, so a 359 result is never handled by the 417 or 410
	// cases below.
	if (requestParams.requestCode == 359) {
	    CommResBeanBoolean resultBean = (CommResBeanBoolean) object;
	    if (resultBean.isResultTrue())
	    {
		submitPay();
	    } else {
		failCount++;
		if (failCount == 1) {
		    ToastView
			    .showToastLong(R.string.EResumeNotPhone1);
		} else if (failCount >= 2) {
		    ToastView
			    .showToastLong(R.string.EResumeNotPhone2);
		}
	    }
	} else if (object instanceof CommResBeanBoolean) {
	    if (((CommResBeanBoolean) object).isCodeSuccess()) {
		Intent intent;
		switch (requestParams.requestCode) {
		// 余额支付
		case 417:
		    // After a successful 417 result, "pay_all_success" makes the registered wallet screens
		    // refresh, and the deposit is then submitted with resumePrice as the amount.
		    intent = new Intent();
		    intent.setAction("pay_all_success");
		    sendBroadcast(intent);
		    walletApi.submitDeposit(recommendId,
			    orderId, feedbackType, resumePrice);
		    break;
		case 410:
		    // 发送支付成功广播
		    IntentUtils.sendPaySuccessBroadcast(this);
		    ToastView.showToastLong(R.string.walletPaySuccess);
		    break;
		}

	    }
	} else if (object instanceof CreateOrder) {
	    // 创建订单成功，开始支付
	    CreateOrder order = (CreateOrder) object;
	    // The channel type and amount come from this request's params, so the order given to
	    // pLvPayList matches the arguments createOrder was called with.
	    order.Result.mPayType = (Integer) requestParams
		    .getParam("channeltype");
	    order.Result.setPrice((requestParams.getParam("merchandiseNum")
		    .toString()));
	    order.Result.subject = "示例支付简历";
	    pLvPayList.submitOrder(order.Result);

	} else if (object instanceof QueryBalance) {

	    QueryBalance_Result result = ((QueryBalance) object).Result;
	    if (result != null) {
		balance = result.getCount();
		pLvPayList
			.setPayListAdapter(MoneyFormat.divideByTen(balance, 1));
	    }
	}
    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
	// Each outgoing request's params pass through encryptParams before the base class processes
	// them.
	PasswordEncryptor.encryptParams(requestParams);
	return super.onPreExecute(requestParams);
    }

    private void submitPay() {
	// 4 为余额支付
	if (pLvPayList.getPayType() == 4) {
	    if (balance < resumePrice) {
		PayResumeRewardActivity.showInsufficientBalanceDialog(this);
	    } else {
		showPasswordDialog();
	    }
	} else {
	    long count = resumePrice * 10;
	    walletApi.createOrder(tradeId, buyId, 100100, count,
		    pLvPayList.getPayType());
	}
    }

    WalletApi walletApi;

    /**
     * The password input type masks the entry. Confirm and cancel clicks go to
     * PayResumeServiceDialogListener, which is given this activity and the dialog.
     */
    public void showPasswordDialog() {
	final CommDialogBlue dialogBlue = new CommDialogBlue(this);
	dialogBlue.setBtnLeft(R.string.resume_sumbit_pay);
	dialogBlue.setBtnRight(R.string.cancel);

	dialogBlue.setEditTextHint("支付密码");
	dialogBlue.getEditText().setInputType(
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

	dialogBlue
		.setOnClickListener(new PayResumeServiceDialogListener(this,
			dialogBlue));
	dialogBlue.show();
    }

    @Override
    public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.btnPay:
	case R.id.btnPayNet:
	    // Cloud resumes (flag 1) go through requestResumeRemoval. submitPay then runs only from a
	    // true request-code-359 result.
	    if (cloudFlag == 1)
		resumeApi.requestResumeRemoval(resumeId);
	    else
		submitPay();

	    break;
	default:
	    break;
	}

    }

    @Override
    public void initView() {
	super.initView();
	tvResumePrice = (TextView) findViewById(R.id.tvResumePrice);
	tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
	tvExplain = (TextView) findViewById(R.id.tvExplain);
	tvBalance = (TextView) findViewById(R.id.tvBalance);
	etMoney1 = (EditText) findViewById(R.id.etMoney1);
	pLvPayList = (PayListView) findViewById(R.id.pLvPayList);
	// The network-pay button is hidden. The pay result listener is attached here, during initView,
	// rather than in initData as PayResumeRewardActivity does.
	pLvPayList.mPayNetButton.setVisibility(View.GONE);
	findViewById(R.id.btnPay).setOnClickListener(this);

	pLvPayList
		.setOnPayClickListener(new PayResumeServiceResultListener(this));
    }

    @Override
    public void initData() {
	super.initData();
	walletApi = new WalletApi(this);
	resumeApi = new ResumeRequest(this);
	resumeId = getIntent().getStringExtra("ResumeID");// 简历ID
	tradeId = getIntent().getStringExtra("tradeid");
	recommendId = getIntent().getStringExtra("recommendId");
	feedbackType = getIntent().getStringExtra("feedbacktype");
	buyId = getIntent().getStringExtra("buyId");
	// 1代表 云人才库的简历
	cloudFlag = getIntent().getIntExtra("resume_iscloud", 0);
	// A missing price extra defaults to 0.
	resumePrice = getIntent().getLongExtra("resume_pay_money_price", 0);
	rewardMoney = getIntent().getLongExtra("resume_pay_money_reward", 0);

	// refreshUI is called only after resumePrice has been read, because it formats that field.
	refreshUI();
	walletApi.requestBalance(true);
    }

    @Override
    public void refreshUI() {
	// The same price is shown twice: through formatYuan in tvResumePrice and through divideByTen
	// in tvPayMoney.
	tvResumePrice.setText(MoneyFormat.formatYuan(this, resumePrice, 0));

	tvPayMoney.setText(MoneyFormat.divideByTen(resumePrice, 0));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wallet_pay_resume_activity);
	// initView must come first because refreshUI, called from initData, writes into the views that
	// initView looks up.
	initView();
	initData();
    }
}
