/*
 * Builds wallet requests and sends them through one ParamsInterceptor created per instance. Each
 * method fills an ApiRequest with a response class, an endpoint suffix appended to baseUrl and its
 * parameters, then executes it. Results reach the Context only when it implements
 * RequestTask.RequestCallback, because only then does the constructor register it as the listener.
 * Balance, points, trade list, order and bank update tasks are built on first use and reused, so
 * each suffix is appended once and later calls put their parameters onto the same object.
 * Promotions, withdrawal and bank-info requests build a new task on every call.
 */
package com.master.vhunter.ui.wallet.request;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.wallet.bean.CreateOrder;
import com.master.vhunter.ui.wallet.bean.IntegralList;
import com.master.vhunter.ui.wallet.bean.LastBankInfo;
import com.master.vhunter.ui.wallet.bean.LastBankInfo_Result;
import com.master.vhunter.ui.wallet.bean.Promotions;
import com.master.vhunter.ui.wallet.bean.QueryBalance;
import com.master.vhunter.ui.wallet.bean.TradeList;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class WalletApi {

    protected static final String TAG = WalletApi.class.getSimpleName();

    /**
     * Each of these tasks is kept for reuse, so its one-time setup and suffix apply only on first
     * creation.
     */
    ApiRequest balanceTask = null;
    ApiRequest integralTask = null;
    ApiRequest pendingTask = null;
    private ApiRequest tradeListTask;
    private ApiRequest createOrderTask = null;
    ApiRequest bankUpdateTask = null;
    ApiRequest bankInfoTask = null;

    /**
     * Stays null unless the constructor's Context implements RequestCallback.
     */
    private RequestTask.RequestCallback listener;
    /**
     * Read by requestTradeList to decide whether its loading dialog shows. It is false until
     * setRefreshing is called.
     */
    private boolean refreshing;
    /**
     * Executes every request built here and is created once in the constructor.
     */
    public RequestTask requestTask;

    public WalletApi(Context mContext) {
        requestTask = new ParamsInterceptor(mContext);
        // The cast happens only after the instanceof check, so any other Context just gets no
        // listener.
        if (mContext instanceof RequestTask.RequestCallback) {
            this.listener = (RequestTask.RequestCallback) mContext;
            requestTask.setListener(listener);
        }
    }

    // 热销产品列表
    public void requestPromotions() {
        // A new task per call keeps baseUrl at a single Act608 suffix, and the request is marked
        // not cancelable.
        ApiRequest task = new ApiRequest();
        task.resultType = Promotions.class;
        task.baseUrl += "Act608";
        task.cancelable = false;

        requestTask.execute(task);
    }

    /**
     * 领英币列表
     */
    public void requestIntegralList(int pageIndex) {
        // The null check stops a second call from appending Act421 to baseUrl again.
        if (integralTask == null) {
            integralTask = new ApiRequest();
            integralTask.resultType = IntegralList.class;
            integralTask.baseUrl += "Act421";
            integralTask.showDialog = false;
        }
        // The same fixed lastTicks string is sent on every call.
        integralTask.putParam("lastTicks", "599266080000000000");
        // Paging parameters, with a page size of 20, are put only for an index above zero. An
        // index of 0 or below adds none on this call.
        if (pageIndex > 0) {
            integralTask.putParam("PageIndex", pageIndex);
            integralTask.putParam("PageSize", 20);
        }

        requestTask.execute(integralTask);
    }

    /**
     * @Description: 替换银行信息
     */
    public void updateBankInfo(LastBankInfo_Result t) {
        // On first use the task is set up to be not cancelable and to show no toast when offline.
        if (bankUpdateTask == null) {
            bankUpdateTask = new ApiRequest();
            bankUpdateTask.resultType = CommResBeanBoolean.class;
            bankUpdateTask.baseUrl += "Act411";
            bankUpdateTask.cancelable = false;
            bankUpdateTask.showNoNetToast = false;
        }
        // All six values are read from t, so a null t throws NullPointerException here.
        bankUpdateTask.putParam("name", t.Name);
        bankUpdateTask.putParam("bankAccount", t.BankAccount);
        bankUpdateTask.putParam("bankBranch", t.BankBranch);
        bankUpdateTask.putParam("bankType", t.BankType);
        bankUpdateTask.putParam("gold", t.gold);
        bankUpdateTask.putParam("password", t.password);
        requestTask.execute(bankUpdateTask);
    }

    /**
     * 交易列表
     */
    public void requestTradeList(String userNo, int pageType, int pageIndex) {
        if (tradeListTask == null) {
            tradeListTask = new ApiRequest();
            tradeListTask.resultType = TradeList.class;
            tradeListTask.baseUrl += "Act402";
            tradeListTask.showDialog = false;
        }
        // Replaces the false set at creation with the refreshing flag on every call.
        tradeListTask.showDialog = refreshing;
        // pageType goes out under the key szType.
        tradeListTask.putParam("szType", pageType);
        tradeListTask.putParam("lastTicks", "599266080000000000");
        // Uses the same paging rule as requestIntegralList: only an index above zero adds
        // PageIndex and a PageSize of 20.
        if (pageIndex > 0) {
            tradeListTask.putParam("PageIndex", pageIndex);
            tradeListTask.putParam("PageSize", 20);
        }

        requestTask.execute(tradeListTask);
    }

    /**
     * 充值-创建订单接口
     */
    public void createOrder(String tradeId, String buyId, int merchandiseCode,
                            long merchandiseNum, int channelType) {
        // Built once, with a loading message from R.string.walletCreateOrder and with cancelling
        // turned off.
        if (createOrderTask == null) {
            createOrderTask = new ApiRequest();
            createOrderTask.resultType = CreateOrder.class;
            createOrderTask.baseUrl += "Act419";
            createOrderTask.cancelable = false;
            createOrderTask.loadingMessageRes = R.string.walletCreateOrder;
        }
        // The keys tradeid and channeltype are lowercase, while merchandiseCode, merchandiseNum
        // and buyId are camelCase. All five keys are put on every call.
        createOrderTask.putParam("tradeid", tradeId);
        createOrderTask.putParam("merchandiseCode", merchandiseCode);
        createOrderTask.putParam("merchandiseNum", merchandiseNum);
        createOrderTask.putParam("channeltype", channelType);
        createOrderTask.putParam("buyId", buyId);
        requestTask.execute(createOrderTask);
    }

    /**
     * 提现接口
     */
    public void submitDeposit(String userNo, String strDeposit, String bankType,
                              long deposit) {
        // A new task each call, with request code 410. strDeposit goes out as "password" and bankType
        // as "feedbackType".
        ApiRequest t = new ApiRequest();
        t.resultType = CommResBeanBoolean.class;
        t.baseUrl += "Act410";
        t.requestCode = 410;
        // userNo is sent under the key recommendId.
        t.putParam("recommendId", userNo);
        t.putParam("password", strDeposit);
        t.putParam("feedbackType", bankType);
        t.putParam("deposit", deposit);
        requestTask.execute(t);
    }

    /**
     * 获取余额接口
     */
    public void requestBalance(boolean showDialog) {
        // Created once for Act401 and not cancelable.
        if (balanceTask == null) {
            balanceTask = new ApiRequest();
            balanceTask.resultType = QueryBalance.class;
            balanceTask.baseUrl += "Act401";
            balanceTask.cancelable = false;
        }
        // The dialog flag comes from the argument on every call, unlike the fixed setup above.
        balanceTask.showDialog = showDialog;

        requestTask.execute(balanceTask);
    }

    /**
     * Whether the next trade list request shows its loading dialog: a reload after a payment does,
     * the first load does not.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * 提现-获取银行信息
     */
    public void requestLastBankInfo() {
        // A new task per call keeps baseUrl at a single Act403 suffix. autoRetry is turned off for
        // this request only.
        ApiRequest t = new ApiRequest();
        t.resultType = LastBankInfo.class;
        t.baseUrl += "Act403";
        t.cancelable = false;
        t.autoRetry = false;
        requestTask.execute(t);
    }

}
