/*
 * Wallet home screen that shows the gold count and deposit from a balance query, with entries to
 * the trade lists, recharge and withdrawal. initData registers a receiver for "pay_all_success"
 * and requests the balance. Each QueryBalance response updates balanceResult and the two texts,
 * and the receiver requests the balance again after a payment. initView runs before initData, so
 * the text views already exist when the response arrives.
 */
package com.master.vhunter.ui.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.wallet.bean.QueryBalance;
import com.master.vhunter.ui.wallet.bean.QueryBalance_Result;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.util.MoneyFormat;

/**
 * 钱包
 * 
 * 
 */
public class WalletHomeActivity extends BaseActivity {
	private TextView goldCountText;
	private TextView depositText;
	private Intent navIntent;

	private WalletRefreshReceiver refreshReceiver;
	private WalletApi walletApi;
	/**
	 * Latest balance result. It is null until the first response and is passed as "RESULTBEAN"
	 * when TradeListActivity is opened.
	 */
	private QueryBalance_Result balanceResult;

	@Override
	public void initData() {
		super.initData();
		// Registered at most once per instance and unregistered in onDestroy.
		if (refreshReceiver == null) {
			refreshReceiver = new WalletRefreshReceiver();
			IntentFilter filter = new IntentFilter("pay_all_success");
			// The receiver is registered before walletApi is created, which is why onReceive
			// checks walletApi for null.
			registerReceiver(refreshReceiver, filter);
		}

		navIntent = new Intent();
		walletApi = new WalletApi(this);
		walletApi.requestBalance(true);
	}

	@Override
	public void initView() {
		goldCountText = (TextView) findViewById(R.id.tvGoldCount);
		depositText = (TextView) findViewById(R.id.tvDeposit);
		findViewById(R.id.walletPayList).setOnClickListener(this);
		findViewById(R.id.walletIncomeList).setOnClickListener(this);
		findViewById(R.id.walletWithdraw).setOnClickListener(this);
		findViewById(R.id.walletRecharge).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.walletPayList:
			navIntent.setClass(this, TradeListActivity.class);
			// The list screen gets type 1 here and type 2 from the income entry, together with
			// balanceResult, which is null if no balance has arrived yet.
			navIntent.putExtra("type", 1);
			navIntent.putExtra("RESULTBEAN", balanceResult);
			startActivity(navIntent);
			break;
		case R.id.walletIncomeList:
			navIntent.setClass(this, TradeListActivity.class);
			navIntent.putExtra("type", 2);
			navIntent.putExtra("RESULTBEAN", balanceResult);
			startActivity(navIntent);
			break;
		case R.id.walletRecharge:
			// 充值
			navIntent.setClass(this, PayJianActivity.class);
			// Recharge and withdrawal both pass pay_type 100101 on the shared navIntent.
			navIntent.putExtra("pay_type", 100101);
			startActivity(navIntent);
			break;
		case R.id.walletWithdraw:
			// 提现
			navIntent.setClass(this, WithdrawalsActivity.class);
			navIntent.putExtra("pay_type", 100101);
			startActivity(navIntent);
			break;
		default:
			break;
		}
	}

	class WalletRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (walletApi != null) {
				walletApi.requestBalance(true);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wallet_home_activity);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object object) {
		super.onSuccess(requestParams, object);
		// 查询余额
		if (object instanceof QueryBalance) {
			// A null Result still replaces balanceResult, so later list launches pass null, while
			// the texts keep their last values.
			balanceResult = ((QueryBalance) object).Result;
			if (balanceResult != null) {
				goldCountText.setText(MoneyFormat.formatTenths(balanceResult.GoldCount));
				depositText.setText(MoneyFormat.formatCurrency(balanceResult.Deposit));
			}
		}
	}

}
