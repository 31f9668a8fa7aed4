/*
 * Builds a payment order from an amount the user types or one passed in, then hands the created
 * order to PayListView for the chosen pay channel. initData reads tradeid, buyId, pay_type and
 * pay_Money from the intent. Without a trade ID the amount field is editable and the balance is
 * requested; with one the field is locked. The pay button checks the amount and calls
 * WalletApi.createOrder, and onSuccess fills the order result from that request's parameters and
 * submits it. A balance answer shows GoldCount and, for one pay type, lowers the amount by it.
 */
package com.master.vhunter.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.wallet.bean.CreateOrder;
import com.master.vhunter.ui.wallet.bean.Promotions;
import com.master.vhunter.ui.wallet.bean.QueryBalance;
import com.master.vhunter.ui.wallet.bean.QueryBalance_Result;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.ui.wallet.view.PayListView;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class PayJianActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PayListView payListView;
    private TextView balanceText, userNameText;
    EditText moneyEdit;
    private QueryBalance_Result balance;
    private WalletApi payPresenter;
    private String tradeId, buyId, inputText, payTitle, moneyText;
    private int payType;
    /**
     * Amount passed as pay_Money; it is 0 when the extra is absent, in which case the field starts
     * empty and moneyText stays null.
     */
    private long money;

    @Override
    public void initData() {
        super.initData();
        payListView.setPayListAdapter(null);
        payPresenter = new WalletApi(this);
        payPresenter.setRefreshing(true);

        // The greeting is built from the walletUserName format string with the session's NickName
        // and UserID.
        userNameText.setText(String.format(getString(R.string.walletUserName), UserSession.getUserInfo(this).NickName, UserSession.getUserInfo(this).UserID));

        tradeId = getIntent().getStringExtra("tradeid");
        buyId = getIntent().getStringExtra("buyId");
        payType = getIntent().getIntExtra("pay_type", 0);
        money = getIntent().getLongExtra("pay_Money", 0);
        // Example: pay_Money 500 shows 50 in the field and keeps "50" in moneyText, which onClick
        // later uses as the lowest amount allowed.
        if (money != 0) {
            moneyText = String.valueOf(money / 10);
            moneyEdit.setText(moneyText);
        }
        // With no trade ID the field stays editable, a watcher follows each edit and the balance
        // is requested.
        if (TextUtils.isEmpty(tradeId)) {
            if (payType == 10010134) {
                // 简历详情购买
                payTitle = getString(R.string.people_detail_buy);
                mLayoutTitle.getTitleNameTv().setText(R.string.walletPayDeposit);
            } else {
                payTitle = getString(R.string.walletPayAccount);
                mLayoutTitle.getTitleNameTv().setText(payTitle);
            }
            payPresenter.requestBalance(true);
            moneyEdit.setEnabled(true);
            moneyEdit.setFocusable(true);
            moneyEdit.setCursorVisible(true);
            moneyEdit.requestFocus();
            moneyEdit.addTextChangedListener(new PayMoneyWatcher(this));
        } else {
            moneyEdit.setFocusable(false);
            moneyEdit.setEnabled(false);
            payTitle = getString(R.string.walletMargin);
            mLayoutTitle.getTitleNameTv().setText(R.string.walletPayDeposit);
        }
        Logger.info("jiang", "需要付出的是===" + money);
        payListView.setOnPayClickListener(new PayJianResultListener(this));
    }

    String pendingText = "";

    @Override
    public void initView() {
        super.initView();

        userNameText = (TextView) findViewById(R.id.tvUserName);
        payListView = (PayListView) findViewById(R.id.pLvPayList);
        balanceText = (TextView) findViewById(R.id.tvBalance);
        moneyEdit = (EditText) findViewById(R.id.etPayMoney);
        findViewById(R.id.btnPayNet).setOnClickListener(this);
    }

    /**
     * Amount sent to createOrder: 100 times the whole number typed into the field.
     */
    long payAmount;

    /**
     * Only the pay button is handled; empty field text shows a toast and creates no order.
     */
    @Override
    public synchronized void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnPayNet:
                inputText = moneyEdit.getText().toString();
                if (!TextUtils.isEmpty(inputText)) {
                    long inputMoney = Long.valueOf(inputText);
                    // mtype is the order type sent to createOrder; it equals payType except for
                    // the two types checked below, which are sent as 100101.
                    int mtype = payType;
                    // 这两种类型按 100101 类型下单，且金额不得少于应付金额
                    if (payType == 10010134 || payType == 1001013766) {
                        mtype = 100101;
                        // Example: moneyText "50" with 30 typed shows the not-enough toast and
                        // leaves the switch without an order; 50 or more continues. A null
                        // moneyText skips this check.
                        if (moneyText != null && Long.valueOf(moneyText) > inputMoney) {
                            ToastView.showToastLong(String.format(getString(R.string.walletToastPayNotEnough), moneyText));
                            break;
                        }
                    }
                    // Example: typed 25 gives payAmount 2500; typed 0 gives the right-amount
                    // toast, and anything above MoneyFormat.MAX_AMOUNT gives the quota toast
                    // instead of an order.
                    payAmount = inputMoney * 100;
                    if (payAmount == 0) {
                        ToastView.showToastShort(R.string.walletPayRightMoney);
                    } else if (payAmount > MoneyFormat.MAX_AMOUNT) {
                        ToastView.showToastShort(R.string.walletPayQuota);
                    } else {
                        // The pay channel is read from payListView at click time; the created
                        // order comes back later in onSuccess.
                        payPresenter.createOrder(tradeId, buyId, mtype, payAmount, payListView.getPayType());
                    }
                } else {
                    ToastView.showToastShort(R.string.walletPayNotNull);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pay_activity);
        initView();
        initData();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof Promotions) {// 优惠券
        } else if (datas instanceof CreateOrder) {// 下单成功
            CreateOrder createOrderBean = (CreateOrder) datas;
            // channeltype and merchandiseNum are read back from the createOrder request, so the
            // submitted order uses the channel and merchandiseNum value of the request that
            // produced it.
            createOrderBean.Result.mPayType = (Integer) params.getParam("channeltype");
            createOrderBean.Result.subject = "示例账户充值";
            createOrderBean.Result.setPrice(params.getParam("merchandiseNum").toString());
            payListView.submitOrder(createOrderBean.Result);
        } else if (datas instanceof QueryBalance) {// 余额
            balance = ((QueryBalance) datas).Result;
            if (balance != null) {
                // Only for pay type 1001013766 is the field locked and the amount cut by the
                // balance. Example: money 500 and GoldCount 200 leave 300 in the field and in
                // moneyText; a result of 0 leaves the field text unchanged.
                if (payType == 1001013766) {
                    moneyEdit.setFocusable(false);
                    moneyEdit.setEnabled(false);
                    money -= balance.GoldCount;
                    if (money != 0) {
                        moneyText = String.valueOf(money);
                        moneyEdit.setText(moneyText);
                    }
                }
                // The balance text is set through formatYuan for every pay type once a non-null
                // result arrives.
                balanceText.setText(MoneyFormat.formatYuan(this, balance.GoldCount, 2));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
