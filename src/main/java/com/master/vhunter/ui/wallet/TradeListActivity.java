/*
 * Shows the wallet's trade records and balance figures, with pull-to-refresh paging. initData
 * first fills the adapter from the records cached by WalletRecordDao, then requests the balance
 * and page 1 of the trade list. onSuccess replaces or appends records according to the page index,
 * and saves page 1 back to the cache. A receiver for the "pay_all_success" broadcast, which the
 * pay screens send after a balance payment, re-requests both, and onDestroy unregisters it. The
 * header buttons open the recharge and withdrawal screens.
 */
package com.master.vhunter.ui.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.wallet.adapter.TradeRecordAdapter;
import com.master.vhunter.ui.wallet.bean.QueryBalance;
import com.master.vhunter.ui.wallet.bean.QueryBalance_Result;
import com.master.vhunter.ui.wallet.bean.TradeList;
import com.master.vhunter.ui.wallet.bean.TradeList_Result;
import com.master.vhunter.ui.wallet.bean.TradeList_Result_Referees;
import com.master.vhunter.ui.wallet.dao.WalletRecordDao;
import com.master.vhunter.ui.wallet.request.WalletApi;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.List;

/**
 * 交易列表
 * 
 * 
 */
public class TradeListActivity extends BaseActivity {
	public PullToRefreshListView tradeListView;
	private WalletApi walletApi;
	private TradeRecordAdapter tradeAdapter;
	private String userId;
	private TradeRefreshReceiver refreshReceiver;
	private Intent navIntent;
	private TextView totalText;
	private TextView withdrawText;
	private TextView freezeText;
	private LinearLayout midLayout;
	/**
	 * Index of the last page that returned records. It changes only when a response carries
	 * records, so an empty page leaves it as it was.
	 */
	int pageIndex = 1;

	@Override
	public void initData() {
		super.initData();
		navIntent = new Intent();

		// The null check registers the receiver at most once per instance, matching the single
		// unregister in onDestroy.
		if (refreshReceiver == null) {
			refreshReceiver = new TradeRefreshReceiver();
			IntentFilter filter = new IntentFilter("pay_all_success");
			registerReceiver(refreshReceiver, filter);
		}
		// The cached records are shown at once, so the list has content while the network request
		// is still pending.
		List<TradeList_Result_Referees> list = WalletRecordDao
				.queryTradeList(-1, 0);
		tradeAdapter = new TradeRecordAdapter(list, this);
		tradeListView.setAdapter(tradeAdapter);
		userId = UserSession.getUserInfo(this).UserID;
		if (tradeListView != null) {
			tradeListView.startShowToRefresh();
		}

		resetList();

		getWalletApi().requestBalance(false);

		getWalletApi().requestTradeList(null, 0, 1);
	}

	/**
	 * Creates the WalletApi lazily, so initData and the receiver share a single instance.
	 */
	final WalletApi getWalletApi() {
		if (walletApi == null) {
			walletApi = new WalletApi(this);
		}
		return walletApi;
	}

	private void resetList() {

	}

	@Override
	public void initView() {
		super.initView();

		midLayout = (LinearLayout) findViewById(R.id.llMid);

		tradeListView = (PullToRefreshListView) findViewById(R.id.lvContent);
		if (tradeListView != null) {
			// A BitmapDrawable with no bitmap draws nothing, so pressed rows show no selector
			// highlight.
			tradeListView.getRefreshableView().setSelector(
					new BitmapDrawable());
		}

		findViewById(R.id.layoutWalletBtn1).setOnClickListener(this);
		findViewById(R.id.layoutWalletBtn2).setOnClickListener(this);

		totalText = (TextView) findViewById(R.id.tvTotal);
		withdrawText = (TextView) findViewById(R.id.tvWithdrawMoney);
		freezeText = (TextView) findViewById(R.id.tvFreeze);

		tradeListView.setOnRefreshListener(new TradeListRefreshListener(this));

	}

	class TradeRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Fetches the balance and the first trade page again, so the page-1 branch of
			// onSuccess replaces the list and refreshes the cache.
			getWalletApi().requestBalance(true);

			getWalletApi().requestTradeList(null, 0, 1);

		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.layoutWalletBtn1:
			// 充值
			navIntent.setClass(this, PayJianActivity.class);
			navIntent.putExtra("pay_type", 100101);
			startActivity(navIntent);
			break;
		case R.id.layoutWalletBtn2:
			// 提现
			navIntent.setClass(this, WithdrawalsActivity.class);
			navIntent.putExtra("pay_type", 100101);
			startActivity(navIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wallet_trade_list_activity);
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
	public void onError(RequestParams requestParams, Object object) {
		super.onError(requestParams, object);
		// Any failed request, including a balance query, ends the pull-to-refresh indicator so it
		// does not keep spinning.
		tradeListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object object) {
		super.onSuccess(requestParams, object);
		if (object instanceof TradeList) {
			TradeList_Result result = ((TradeList) object).Result;
			tradeListView.isShowMore = !result.IsLastPage;
			// PageIndex is read back from the request's params, so each response is placed by the
			// page it asked for. Page 1 with records saves the cache and replaces the adapter.
			// Page 3 with records appends them and sets pageIndex to 3. An empty page 3 shows
			// toastMoreIsLastPage and keeps pageIndex. An empty page 1 shows no toast and leaves
			// the list as it was.
			int pi = Integer.valueOf(requestParams.params.get("PageIndex")
					.toString());

			if (!CollectionUtil.isListEmpty(result.TradeRecords)) {
				pageIndex = pi;

				if (pageIndex == 1) {
					WalletRecordDao.saveRefereeList(result.TradeRecords);
					tradeAdapter.setRecords(result.TradeRecords);
				} else {
					tradeAdapter.appendRecords(result.TradeRecords);
				}
				tradeAdapter.notifyDataSetChanged();
			} else {
				if (pi != 1) {
					ToastView
							.showToastShort(R.string.toastMoreIsLastPage);
				}
			}
			tradeListView.onRefreshComplete();
		} else if (object instanceof QueryBalance) {
			showBalance(((QueryBalance) object).Result);
		}
	}

	private void showBalance(QueryBalance_Result result) {
		if (result != null) {
			// GoldCount is shown through formatTenths, while GGold and Deposit go through
			// formatCurrency. A null Result leaves all three texts unchanged.
			totalText.setText(MoneyFormat.formatTenths(result.GoldCount));
			withdrawText.setText(MoneyFormat.formatCurrency(result.GGold));
			freezeText.setText(MoneyFormat.formatCurrency(result.Deposit));
		}
	}
}
