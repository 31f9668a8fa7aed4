package com.master.vhunter.ui.wallet.pay;

import android.app.Activity;
import android.content.Intent;

import com.master.jian.wxapi.WXPayEntryActivity;
import com.master.vhunter.ui.wallet.bean.CreateOrder_Result;
import com.master.vhunter.ui.wallet.bean.RespPay;
import com.master.vhunter.ui.wallet.view.PayListView;

import java.lang.ref.WeakReference;

/**
 * Hands an order created by the server (Act419) to WeChat pay and its answer back to the pay
 * screen: pay() opens WXPayEntryActivity, where the WeChat SDK delivers its answer, which reports
 * through getListener() to the screen's OnPayClickListener.
 */
public class PayManager {

    /** How WXPayEntryActivity reports the answer. */
    public interface PayResultListener {
        void onSuccess(RespPay result);

        void onFailure(RespPay result);
    }

    private static PayManager instance;
    // Held weakly, so a finished pay screen is not kept in memory by this singleton.
    private WeakReference<Activity> activity = new WeakReference<Activity>(null);
    private WeakReference<PayListView.OnPayClickListener> listener = new WeakReference<PayListView.OnPayClickListener>(null);
    private CreateOrder_Result order;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /** The screen that pays: it starts the payment and gets the answer. */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void setListener(PayListView.OnPayClickListener listener) {
        this.listener = new WeakReference<PayListView.OnPayClickListener>(listener);
    }

    /** Reports the answer to the paying screen, with the order that was paid. */
    public PayResultListener getListener() {
        return new PayResultListener() {
            @Override
            public void onSuccess(RespPay result) {
                PayListView.OnPayClickListener listener = PayManager.this.listener.get();
                if (listener != null) {
                    listener.onPaySuccess(withOrder(result));
                }
            }

            @Override
            public void onFailure(RespPay result) {
                PayListView.OnPayClickListener listener = PayManager.this.listener.get();
                if (listener != null) {
                    listener.onPayFailed(withOrder(result));
                }
            }
        };
    }

    private RespPay withOrder(RespPay result) {
        if (result == null) {
            result = new RespPay();
        }
        if (result.Result == null) {
            result.Result = order;
        }
        return result;
    }

    /** Sends the order to WeChat pay; the answer comes back through WXPayEntryActivity. */
    public void pay(CreateOrder_Result order) {
        this.order = order;
        Activity activity = this.activity.get();
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }
}
