/*
 * Withdrawal screen. At startup it fetches the balance and the most recently used bank details
 * through WalletApi, and it fills the form as each response arrives in onSuccess. Submitting
 * checks the form fields in a fixed order and converts the gold input to tenths. It then writes
 * everything into a LastBankInfo_Result and sends it with updateBankInfo. Every outgoing request
 * is passed through PasswordEncryptor in onPreExecute, and a successful result shows a toast and
 * sends the pay-success broadcast.
 */
package com.master.vhunter.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.wallet.bean.LastBankInfo;
import com.master.vhunter.ui.wallet.bean.LastBankInfo_Result;
import com.master.vhunter.ui.wallet.bean.QueryBalance;
import com.master.vhunter.ui.wallet.bean.QueryBalance_Result;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class WithdrawalsActivity extends BaseActivity {

    private TextView goldCountView;
    private TextView rmbView;
    private CommInputBox nameBox;
    private CommInputBox bankAccountBox;
    private CommInputBox bankTypeBox;
    private CommInputBox bankBranchBox;
    /**
     * Package-visible because WithdrawalsGoldWatcher reads and rewrites this field's text.
     */
    CommInputBox goldBox;
    private CommInputBox passwordBox;
    private TextView freezeView;
    private FilterListDialog bankTypePicker;
    /**
     * Null until the balance response arrives, and submitWithdrawal refuses to run while it is
     * null.
     */
    private QueryBalance_Result balance;
    private Intent intent;
    private WalletApi withdrawalPresenter;
    /**
     * Filled from the last-bank-info response, or created during submit if no earlier details came
     * back. The same object is then reused to carry the new request.
     */
    private LastBankInfo_Result bankInfo;
    private View infoLayout;
    private String goldText = "";

    @Override
    public void initData() {
        super.initData();
        bankTypePicker = new FilterListDialog(this);
        intent = new Intent();
        withdrawalPresenter = new WalletApi(this);
        // Both requests are asynchronous; their results come back through onSuccess in whatever
        // order they finish.
        withdrawalPresenter.requestBalance(false);
        withdrawalPresenter.requestLastBankInfo();
        // Users whose ShopType is 0 do not see the info layout; this needs infoLayout, which
        // initView has already looked up.
        if (UserSession.getUserInfo(this).ShopType == 0){
            infoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        goldCountView = (TextView) findViewById(R.id.tvGoldCount);
        rmbView = (TextView) findViewById(R.id.tvWithdarawalsRMB);

        bankAccountBox = (CommInputBox) findViewById(R.id.etBankAccount);
        infoLayout = findViewById(R.id.layoutWithdarawalsInfo);
        bankAccountBox.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        freezeView = (TextView) findViewById(R.id.tvFreeze);
        bankTypeBox = (CommInputBox) findViewById(R.id.etBankType);
        bankTypeBox.setOnClickListener(this);

        bankBranchBox = (CommInputBox) findViewById(R.id.etBankBranch);
        nameBox = (CommInputBox) findViewById(R.id.etName);
        goldBox = (CommInputBox) findViewById(R.id.etGold);
        passwordBox = (CommInputBox) findViewById(R.id.etPassword);
        passwordBox.getEditText().setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        // Digits with a decimal point are allowed, because the amount is entered in whole units
        // and then multiplied by 10.
        goldBox.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // Two watchers are attached to the same field: CodeInputWatcher with limit 8, and then the
        // watcher that removes characters the validator rejects.
        goldBox.getEditText().addTextChangedListener(new CodeInputWatcher(8, goldBox.getEditText()));

        goldBox.getEditText().addTextChangedListener( new WithdrawalsGoldWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSubmit: // 提交

                submitWithdrawal();
                break;
            case R.id.etBankType: // 选择银行
                // The picker writes into the bank type box's center text view; the bank type read
                // at submit comes from that view.
                bankTypePicker.showFilter(null, 9, bankTypeBox
                    .getTextViewCenter(), false, 0);
                break;
        }
    }

    // 提交
    private void submitWithdrawal() {
        // Without a balance there is nothing to compare the amount against, so submission stops
        // here.
        if (balance == null) {
            ToastView.showToastLong("没有获取到余额信息，请重新刷新。");
            return;
        }

        String trueName = nameBox.getEditText().getText().toString();
        String bankAccount = bankAccountBox.getEditText().getText().toString();
        String bankType = bankTypeBox.getTextViewCenter().getText().toString();
        String bankBranch = bankBranchBox.getEditText().getText().toString();
        String _Gold = goldBox.getEditText().getText().toString();
        String _Pay = passwordBox.getEditText().getText().toString();

        // Each check shows its own message and moves focus to the failing field, and returns at
        // the first failure. The order is account, bank type, branch, name, amount, password.
        if (bankAccount.equals("")) {
            ToastView.showToastLong(R.string.withdrawalsBankAccountNull);
            bankAccountBox.getEditText().requestFocus();
            return;
        }

        if (bankType.equals("")) {
            ToastView.showToastLong(R.string.withdrawalsBankTypeNull);
            bankTypeBox.getEditText().requestFocus();
            return;
        }
        if (bankBranch.equals("")) {
            ToastView.showToastLong(R.string.withdrawalsBankBranchNull);
            bankBranchBox.getEditText().requestFocus();
            return;
        }

        if (trueName.equals("")) {
            ToastView.showToastLong(R.string.withdrawalsNameNull);
            nameBox.getEditText().requestFocus();
            return;
        }

        if (_Gold.equals("")) {
            ToastView.showToastLong(R.string.withdrawalsGoldNull);
            goldBox.getEditText().requestFocus();
            return;
        }

        // 输入值乘以10后与余额比较
        long goldValue = (long) (Float.valueOf(_Gold) * 10);
        // Checked against GGold in the same tenths units before the lower bound, so an amount
        // above the balance reports the balance error even if it is also small.
        if (goldValue > balance.GGold) {
            ToastView.showToastLong(R.string.withdrawalsGoldError);
            goldBox.getEditText().requestFocus();
            return;
        }else if (goldValue < 500){
            ToastView.showToastLong(R.string.withdrawalsPGold_text);
            goldBox.getEditText().requestFocus();
            return;
        }

        if (_Pay.equals("")) {
            ToastView.showToastLong(R.string.withdrawalsPasswordNull);
            passwordBox.getEditText().requestFocus();
            return;
        }

        // 记录此次提现的相关信息
        if (bankInfo == null)
            bankInfo = new LastBankInfo_Result();

        bankInfo.Name = trueName;
        bankInfo.BankAccount = bankAccount;
        bankInfo.BankBranch = bankBranch;
        // The bank type is sent as the center view's tag, not its visible text; the last-bank-info
        // response stores BankType in this tag.
        bankInfo.BankType = bankTypeBox.getTextViewCenter().getTag().toString();
        // The amount is sent already scaled by 10.
        bankInfo.gold = String.valueOf(goldValue);
        bankInfo.password = _Pay;

        withdrawalPresenter.updateBankInfo(bankInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallet_withdrawals_activity);
        // initView must run first, because initData uses views it looks up, such as infoLayout.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // 密码加密
        PasswordEncryptor.encryptParams(params);
        // Encryption runs on the params before the base class's onPreExecute, and it applies to
        // every request from this screen.
        return super.onPreExecute(params);
    }

    @Override
    public void onSuccess(RequestParams request, Object result) {
        super.onSuccess(request, result);

        // Responses are told apart by type: a boolean result for the withdrawal, QueryBalance for
        // the balance and LastBankInfo for the saved bank details.
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean temp = (CommResBeanBoolean) result;
            // Only a success code shows the toast and sends the broadcast; a failed code does
            // nothing here.
            if (temp.isCodeSuccess()) {
                ToastView.showToastLong(R.string.withdrawalsSucceed);
                IntentUtils.sendPaySuccessBroadcast(this);
            }
        } else if (result instanceof QueryBalance) {
            QueryBalance temp = (QueryBalance) result;
            balance = temp.Result;

            if (balance != null) {
                // GoldCount is shown with formatTenths, and GGold and Deposit are shown with
                // formatCurrency.
                goldCountView.setText(MoneyFormat.formatTenths(balance.GoldCount));
                rmbView.setText(MoneyFormat.formatCurrency(balance.GGold));
                freezeView
                        .setText(MoneyFormat.formatCurrency(balance.Deposit));

            }
        } else if (result instanceof LastBankInfo) {
            LastBankInfo bankinfo = (LastBankInfo) result;
            bankInfo = bankinfo.Result;
            // A missing Result leaves the form empty, and bankInfo stays null until submit creates
            // one.
            if (bankInfo == null) {
                return;
            }
            nameBox.getEditText().setText(bankInfo.Name);
            bankAccountBox.getEditText().setText(bankInfo.BankAccount);
            bankTypeBox.getTextViewCenter().setTag(bankInfo.BankType);
            bankTypeBox.getTextViewCenter().setText(bankInfo.BankName);
            bankBranchBox.getEditText().setText(bankInfo.BankBranch);
            // Focus moves to the amount field, because the bank fields are already filled in.
            goldBox.getEditText().requestFocus();
        }

    }

}
