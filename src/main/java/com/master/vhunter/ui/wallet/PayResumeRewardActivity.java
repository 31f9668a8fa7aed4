/*
 * Shows the reward and the optional resume price from the launching intent, sums them, and pays
 * the total either from the wallet balance or through an external order. initData reads the
 * extras, fills the views and requests the balance, and the balance response sets balance and the
 * pay list. A pay click calls submitPay directly, or for a cloud resume it first calls
 * requestResumeRemoval, whose true request-code-359 result then calls submitPay. submitPay chooses
 * the balance path, which opens the password dialog, or calls createOrder. onSuccess dispatches
 * each response by request code or by result type.
 */
package com.master.vhunter.ui.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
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
 * 悬赏+简历
 * 
 */
@SuppressLint("NewApi")
public class PayResumeRewardActivity extends BaseActivity {
    private TextView tvReward, tvResumeMoney, tvPayMoney, tvExplain;
    // 确认支付
    private PayListView pLvPayList;
    String recommendId, feedbackType, tradeNo;
    private String tradeId, resumeId, buyId;
    /**
     * totalMoney is set once in initData as rewardMoney + resumeMoney. It is both the amount
     * checked against balance and the base of the order amount.
     */
    long rewardMoney, resumeMoney, totalMoney;
    // 1代表 云人才库的简历
    private int cloudFlag;
    private ResumeRequest resumeApi;

    /**
     * Counts false request-code-359 results for the life of this screen. It is never reset.
     */
    private int failCount = 0;// 失败调用次数
    View layoutResume;

    /**
     * 余额不足
     */
    public static void showInsufficientBalanceDialog(final Activity activity) {
	final CommDialogBlue dialogBlue = new CommDialogBlue(activity);
	dialogBlue.setBtnLeft("立即充值");
	dialogBlue.setBtnRight("其他付款方式");
	dialogBlue.setMessage("抱歉，您的账户余额不足");
	dialogBlue.setOnClickListener(new PayJianDialogListener(activity));
	dialogBlue.show();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
	super.onSuccess(requestParams, object);

	// This test comes before the instanceof checks, so a 359 result never reaches the generic
	// CommResBeanBoolean branch below.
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
	} else if (object instanceof CreateOrder) {
	    // 创建订单成功，开始支付
	    CreateOrder order = (CreateOrder) object;
	    // The pay type and amount are read from this request's own params, so the order handed to
	    // pLvPayList carries the same channel and merchandise number that createOrder was called
	    // with. The cast expects channeltype to be stored as an Integer.
	    order.Result.mPayType = (Integer) requestParams
		    .getParam("channeltype");
	    order.Result.setPrice((requestParams.getParam("merchandiseNum")
		    .toString()));
	    order.Result.subject = "示例支付悬赏和简历";
	    pLvPayList.submitOrder(order.Result);

	} else if (object instanceof CommResBeanBoolean) {
	    if (((CommResBeanBoolean) object).isCodeSuccess()) {
		Intent intent;
		switch (requestParams.requestCode) {
		// 余额支付
		case 417:
		    // After a successful 417 result, the "pay_all_success" broadcast reaches the receivers
		    // of TradeListActivity and WalletHomeActivity, which re-request their data. The
		    // deposit is then submitted with totalMoney as the amount.
		    intent = new Intent();
		    intent.setAction("pay_all_success");
		    sendBroadcast(intent);// 刷新交易列表
		    walletApi.submitDeposit(recommendId,
			    tradeNo, feedbackType, totalMoney);
		    break;
		case 410:
		    // 发送支付成功广播
		    IntentUtils.sendPaySuccessBroadcast(this);
		    ToastView.showToastLong(R.string.walletPaySuccess);
		    break;
		}

	    }
	} else if (object instanceof QueryBalance) {
	    // A null Result leaves both balance and the pay list untouched, so balance stays -1 until
	    // a response with data arrives.
	    QueryBalance_Result result = ((QueryBalance) object).Result;
	    if (result != null) {
		balance = result.getCount();
		pLvPayList
			.setPayListAdapter(MoneyFormat.divideByTen(balance, 1));
	    }
	}
    }

    /**
     * Holds -1 until the first balance response. In that state the check in submitPay treats any
     * total of 0 or more as insufficient: with a total of 0, -1 < 0 opens the insufficient-balance
     * dialog.
     */
    private long balance = -1;

    @Override
    public Object onPreExecute(RequestParams requestParams) {
	// Every request this activity sends has its params passed through encryptParams before the
	// base class handles it.
	PasswordEncryptor.encryptParams(requestParams);
	return super.onPreExecute(requestParams);
    }

    private void submitPay() {
	// 4 为余额支付
	if (pLvPayList.getPayType() == 4) {
	    if (balance < totalMoney) {
		showInsufficientBalanceDialog(this);
	    } else {
		Logger.info("jiang", "mLongFromJBAll==" + totalMoney);
		showPasswordDialog();
	    }
	} else {
	    long count = totalMoney * 10;
	    walletApi.createOrder(tradeId, buyId, 100100, count,
		    pLvPayList.getPayType());
	}
    }

    WalletApi walletApi;

    /**
     * The password input type masks the entered text. The confirm and cancel clicks are handled by
     * PayResumeRewardDialogListener, which receives both this activity and the dialog.
     */
    public void showPasswordDialog() {
	final CommDialogBlue dialogBlue = new CommDialogBlue(this);
	dialogBlue.setBtnLeft(R.string.resume_sumbit_pay);
	dialogBlue.setBtnRight(R.string.cancel);
	dialogBlue.setEditTextHint("支付密码");
	dialogBlue.getEditText().setInputType(
		InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

	dialogBlue
		.setOnClickListener(new PayResumeRewardDialogListener(this,
			dialogBlue));
	dialogBlue.show();
    }

    @Override
    public void onClick(View v) {
	super.onClick(v);
	switch (v.getId()) {
	case R.id.btnPay:
	case R.id.btnPayReward:
	    // Cloud resumes (flag 1) are not paid here. They go through requestResumeRemoval, and
	    // submitPay then runs only from a true request-code-359 result.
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
	tvReward = (TextView) findViewById(R.id.tvReward);
	layoutResume = findViewById(R.id.layoutResume);
	tvResumeMoney = (TextView) findViewById(R.id.tvResumeMoney);
	tvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
	tvExplain = (TextView) findViewById(R.id.tvExplain);
	pLvPayList = (PayListView) findViewById(R.id.pLvPayList);
	findViewById(R.id.btnPay).setOnClickListener(this);
	// The pay list's network-pay button is hidden, so payment starts only from this screen's pay
	// button.
	pLvPayList.mPayNetButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
	super.initData();

	walletApi = new WalletApi(this);
	resumeApi = new ResumeRequest(this);

	feedbackType = getIntent().getStringExtra("feedbacktype");
	recommendId = getIntent().getStringExtra("recommendId");
	tradeId = getIntent().getStringExtra("tradeid");
	resumeId = getIntent().getStringExtra("ResumeID");
	buyId = getIntent().getStringExtra("buyId");
	// Missing amount extras default to 0.
	rewardMoney = getIntent().getLongExtra("resume_pay_money_reward", 0);
	resumeMoney = getIntent().getLongExtra("resume_pay_money_price", 0);

	// 1代表 云人才库的简历
	cloudFlag = getIntent().getIntExtra("resume_iscloud", 0);

	totalMoney = rewardMoney + resumeMoney;// 总价格（赏金+简历）
	tvReward.setText(MoneyFormat.formatYuan(this, rewardMoney, 0));
	// A zero resume price hides the resume row, leaving only the reward visible. The paid amount
	// is shown through divideByTen, while the reward and resume price are shown through
	// formatYuan.
	if (resumeMoney == 0) {
	    layoutResume.setVisibility(View.GONE);
	} else {
	    layoutResume.setVisibility(View.VISIBLE);
	    tvResumeMoney
		    .setText(MoneyFormat.formatYuan(this, resumeMoney, 0));
	}

	tvPayMoney.setText(MoneyFormat.divideByTen(rewardMoney + resumeMoney,
		0));

	pLvPayList
		.setOnPayClickListener(new PayResumeRewardResultListener(this));
	// The balance request comes after the pay listener is set, so the QueryBalance response finds
	// pLvPayList fully set up.
	walletApi.requestBalance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.wallet_pay_reward_activity);
	// initView must run first because initData writes to tvReward, layoutResume and pLvPayList,
	// which stay null until initView looks them up.
	initView();
	initData();
    }
}
