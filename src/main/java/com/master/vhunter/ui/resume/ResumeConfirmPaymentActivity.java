/*
 * Payment confirmation screen: it shows the amount passed in "pay_Money", takes the user's
 * password and submits it through WalletApi.submitDeposit with the recommend id and feedback type
 * from the intent. onPreExecute passes every outgoing request's params through PasswordEncryptor
 * before the base handler runs. A successful boolean reply triggers
 * IntentUtils.sendPaySuccessBroadcast.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;

/**
 * 确认支付
 */
public class ResumeConfirmPaymentActivity extends BaseActivity {
    private WalletApi walletService;
    private EditText passwordEdit;
    private TextView moneyText;
    private TextView   explainText;
    private String recommendId;// 推荐id
    private String feedbackType;// 反馈类型 11：悬赏金支付
    String password;
    /**
     * Amount from the "pay_Money" extra, or 0 when absent. It is used only for display.
     */
    private long payMoney;

    @Override
    public void initData() {
        super.initData();
        recommendId = getIntent().getStringExtra("recommendId");
        feedbackType = getIntent().getStringExtra("feedbacktype");
        payMoney = getIntent().getLongExtra("pay_Money", 0L);
        Logger.warn("wx", "mMoney=" + payMoney);
        walletService = new WalletApi(this);
        // refreshUI needs moneyText, so initView must have run first, as onCreate ensures.
        refreshUI();
    }

    @Override
    public void initView() {
        super.initView();
        moneyText = (TextView) findViewById(R.id.tvMoney);
        explainText = (TextView) findViewById(R.id.tvExplain);
        passwordEdit = (EditText) findViewById(R.id.etLoginPassWord);
        findViewById(R.id.btnPayNet).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnPayNet:
                password = passwordEdit.getText().toString();
                // An empty password is rejected locally with a toast and focus. Otherwise
                // submitDeposit is called with 0L as its last argument rather than payMoney.
                if (password.equals("")) {
                    ToastView.showToastLong(R.string.ToastPWDNull);
                    passwordEdit.requestFocus();
                } else {
                    walletService.submitDeposit(recommendId, password, feedbackType, 0L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_confirm_payment_activity);
        initView();
        initData();
    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
        // Runs for every request this activity issues, so the params go through
        // PasswordEncryptor.encryptParams before the base class handles them.
        PasswordEncryptor.encryptParams(requestParams);
        return super.onPreExecute(requestParams);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean  resResultBeanBoolean = (CommResBeanBoolean) result;
            // Only a success code sends the broadcast, and the screen is not closed here.
            if (resResultBeanBoolean.isCodeSuccess()) {
                IntentUtils.sendPaySuccessBroadcast(this);
            }
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        moneyText.setText(MoneyFormat.formatYuan(this, payMoney, 0));
        // Type "11" sets the reward-payment title, and other types keep the layout's title.
        if (feedbackType.equals("11")) {
            mLayoutTitle.getTitleNameTv().setText("支付悬赏金");
        } else if (feedbackType.equals("9")) {
        }
    }
}
