/*
 * Shows the user's wallet balance above a pull-to-refresh list of trade records. The list is
 * filled first from the copy saved by WalletRecordDao and then from the network. WalletApi answers
 * come back through onSuccess or onError, which tell responses apart by bean type: TradeList pages
 * go to the adapter and QueryBalance goes to the header texts. initView must run before initData
 * because initData uses the list view and texts that initView finds. A receiver registered in
 * initData and removed in onDestroy triggers reloads, and one button opens WithdrawalsActivity.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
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
 * Trade record list with balance header. The balance and the list from page 1 are reloaded
 * whenever a "pay_all_success" broadcast arrives.
 */
public class HRTradeListActivity extends BaseActivity {

    public PullToRefreshListView listView;
    private TradeRecordAdapter tradeAdapter;

    private TextView totalText;
    private TextView withdrawText;
    private LinearLayout midLayout;

    private String userId;

    /**
     * Created once in initData and reused by onClick for each launch, so onClick depends on
     * initData having run first.
     */
    private Intent intent;

    // 引用WalletApi对象
    private WalletApi tradePresenter;

    /**
     * 获取WalletApi对象
     */
    final WalletApi getPresenter() {
        // Created on the first call and reused afterwards, so the first load and every broadcast
        // reload share one WalletApi built with this activity as its argument.
        if (tradePresenter == null) {
            tradePresenter = new WalletApi(this);
        }
        return tradePresenter;
    }

    /**
     * A null result leaves both texts unchanged; GoldCount is shown through formatTenths and GGold
     * through formatCurrency.
     */
    private void showBalance(QueryBalance_Result result) {
        if (result != null) {
            totalText.setText(MoneyFormat.formatTenths(result.GoldCount));
            withdrawText.setText(MoneyFormat.formatCurrency(result.GGold));
        }
    }

    /**
     * Page number of the last trade-list response that carried records; a response with an empty
     * page never changes it.
     */
    int pageIndex = 1;

    @Override
    public void initData() {
        super.initData();

        intent = new Intent();

        // 注册BroadcastRECEIVER
        if (payReceiver == null) {
            // The null check keeps a repeated initData call from registering a second receiver;
            // the one registered here is removed in onDestroy.
            payReceiver = new HRTradeListPayReceiver();
            IntentFilter filter = new IntentFilter("pay_all_success");
            registerReceiver(payReceiver, filter);
        }

        // The saved records appear at once, before any network answer; each page-1 response with
        // records overwrites this saved copy.
        List<TradeList_Result_Referees> list = WalletRecordDao.queryTradeList(-1, 0);
        // 初始化列表布局
        tradeAdapter = new TradeRecordAdapter(list, this);
        listView.setAdapter(tradeAdapter);

        userId = UserSession.getUserInfo(this).UserID;

        if (listView != null) {
            listView.startShowToRefresh();
        }

        prepareList();
        getPresenter().requestBalance(false);
        // The first load passes false here, while the broadcast reload passes true before asking
        // for page 1 again.
        getPresenter().setRefreshing(false);
        // 加载交易流水
        getPresenter().requestTradeList(null, 0, 1);
    }

    private void prepareList() {

    }

    @Override
    public void initView() {
        super.initView();

        midLayout = (LinearLayout) findViewById(R.id.llMid);
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        if (listView != null) {
            // An empty BitmapDrawable replaces the list's default row selector.
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }

        findViewById(R.id.layoutWalletBtn2).setOnClickListener(this);
        totalText = (TextView) findViewById(R.id.tvTotal);
        withdrawText = (TextView) findViewById(R.id.tvWithdrawMoney);
        // Pull gestures on the list are handed to a refresh listener that receives this activity.
        listView.setOnRefreshListener(new HRTradeListRefreshListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.layoutWalletBtn2:
                // pay_type is set to 100101 on the reused intent before each launch of
                // WithdrawalsActivity.
                intent.setClass(this, WithdrawalsActivity.class);
                intent.putExtra("pay_type", 100101);
                startActivity(intent);
                break;

        }
    }

    HRTradeListPayReceiver payReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_wallet_trade_list_activity);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initData; the null check skips this when none was
        // created.
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object datas) {
        super.onError(params, datas);
        // Ends the refresh indicator for any failed request, so it does not stay shown after an
        // error.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof TradeList) {
            // 显示交易流水
            TradeList_Result bean = ((TradeList) datas).Result;

            // 是否显示更多选项
            listView.isShowMore = !bean.IsLastPage;

            // The page number is read back from the request's own PageIndex parameter, so each
            // response is placed by the page it asked for rather than by the pageIndex field.
            int index = Integer.valueOf(params.params.get("PageIndex").toString());
            if (!CollectionUtil.isListEmpty(bean.TradeRecords)) {

                // Example: page 1 with records replaces the adapter contents and the saved copy;
                // page 3 with records appends and sets pageIndex to 3; page 3 empty shows the
                // last-page toast; page 1 empty changes nothing, so the saved records stay on
                // screen.
                pageIndex = index;
                if (pageIndex == 1) {
                    WalletRecordDao.saveRefereeList(bean.TradeRecords);
                    tradeAdapter.setRecords(bean.TradeRecords);
                } else {
                    tradeAdapter.appendRecords(bean.TradeRecords);
                }
                tradeAdapter.notifyDataSetChanged();
            } else if (index != 1) {
                // 如果加载不到数据不是第一页，则提示 “已是最后一页”
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }

            // Only trade-list responses end the refresh indicator; a balance response leaves it as
            // it is.
            listView.onRefreshComplete();
        } else if (datas instanceof QueryBalance) {
            // 显示账户余额
            showBalance(((QueryBalance) datas).Result);
        }
    }

    /**
     * Registered for the pay_all_success action in initData; Android runs its onReceive on the
     * main thread by default.
     */
    class HRTradeListPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After a payment, reload the balance and the first page of trade records.
            getPresenter().requestBalance(false);
            getPresenter().setRefreshing(true);
            // 加载交易流水
            getPresenter().requestTradeList(null, 0, 1);
        }
    }

}
