// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk): a plain stand-in; every payment answers unpaid unless a test's own call sets it paid.
package com.tencent.mm.sdk.openapi;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static Application paidIn;

    /** For tests: payments in the running application answer paid. */
    public static void answerPaid() {
        paidIn = ActivityThread.currentApplication();
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                boolean paid = paidIn != null && paidIn == ActivityThread.currentApplication();
                handler.onResp(new BaseResp(BaseResp.TYPE_PAY, paid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL));
                return true;
            }
        };
    }
}
