/*
 * Shows the user's balance and points as two tappable rows and opens TradeListActivity for either
 * of them. The first values come from a MeInfo passed in the launching intent, and no request is
 * sent at start. A receiver registered in initData and removed in onDestroy asks MeRequest for
 * fresh user info on each pay_all_success broadcast. onSuccess then redraws both rows and keeps
 * the new MeInfo for later taps.
 */
package com.master.vhunter.ui.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.me.bean.MeInfo;
import com.master.vhunter.ui.me.bean.MeInfoResult;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommViewOfJianjian;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    private CommViewOfJianjian scoreView;
    private CommViewOfJianjian balanceView;

    private Intent intent;
    /**
     * Latest user info: first taken from the RESULTBEAN extra, then replaced by each MeInfoResult,
     * and passed on to TradeListActivity on every tap.
     */
    private MeInfo info;
    private MeRequest mePresenter;

    private WalletPayReceiver payReceiver;

    @Override
    public void initData() {
        super.initData();
        // 注册BroadcastRECEIVER
        if (payReceiver == null) {
            // The null check keeps a repeated initData call from registering a second receiver;
            // onDestroy removes the one registered here.
            payReceiver = new WalletPayReceiver();
            IntentFilter filter = new IntentFilter("pay_all_success");
            registerReceiver(payReceiver, filter);
        }

        // Keeps the launching intent itself; onClick later changes its class and extras and starts
        // it, so any extras it arrived with are sent along too.
        intent = getIntent();
        mePresenter = new MeRequest(this);
        info = (MeInfo) intent.getSerializableExtra("RESULTBEAN");
        // Without the extra both rows keep their layout text until a broadcast refresh succeeds;
        // the balance gets a ￥ prefix on its formatTenths text, and points use formatWithComma.
        if (info != null) {
            balanceView.setTvRightText("￥" + MoneyFormat.formatTenths(info.GoldCount));
            scoreView.setTvRightText(MoneyFormat.formatWithComma(info.Integral));
        }
    }

    @Override
    public void initView() {
        scoreView = (CommViewOfJianjian) findViewById(R.id.myScore);
        balanceView = (CommViewOfJianjian) findViewById(R.id.myBalance);

        scoreView.setOnClickListener(this);
        balanceView.setOnClickListener(this);

        // 5 = Gravity.RIGHT
        scoreView.setTvRightTextGravity(5);
        balanceView.setTvRightTextGravity(5);

        balanceView.setTvRightTextColor(-9079435);
        scoreView.setTvRightTextColor(-9079435);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myScore:
                intent.setClass(MyWalletActivity.this, TradeListActivity.class);
                // type 3 opens the list for points and type 0, below, opens it for the balance;
                // both carry the current info.
                intent.putExtra("type", 3);
                intent.putExtra("RESULTBEAN", info);
                startActivity(intent);
                break;
            case R.id.myBalance:
                intent.setClass(MyWalletActivity.this, TradeListActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("RESULTBEAN", info);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void onSuccess(RequestParams param, Object obj) {
        super.onSuccess(param, obj);
        if (obj instanceof MeInfoResult) {
            // Storing the result means later taps pass the refreshed info, not the one from the
            // launch intent.
            info = ((MeInfoResult) obj).Result;
            Logger.warn("jiang", "mBean.GoldCount==" + info.GoldCount);
            Logger.warn("jiang", "mBean.Integral==" + info.Integral);
            balanceView.setTvRightText("￥" + MoneyFormat.formatTenths(info.GoldCount));
            scoreView.setTvRightText(MoneyFormat.formatWithComma(info.Integral));
        }
    }

    class WalletPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast only triggers a request once initData has created the presenter; the
            // answer arrives in onSuccess.
            if (mePresenter != null) {
                mePresenter.loadMeInfo(UserSession.getUserInfo(MyWalletActivity.this).UserID);
            }
        }
    }
}
