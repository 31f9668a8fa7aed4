/*
 * Receives WeChat SDK callbacks and turns pay results into calls on the payment listener. onCreate
 * builds an IWXAPI and passes the launching intent to handleIntent. onNewIntent does the same for
 * intents delivered to an existing instance. The SDK then calls onReq or onResp on this activity.
 * onResp reports to the listener held by the PayManager singleton, so that listener must be set
 * before a payment starts, and then closes the activity.
 */
package com.master.jian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.wallet.pay.PayManager;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the intent the
		// activity was created with.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.debug("nova", "onPayFinish, errCode = " + resp.errCode);
		// 5: 微信支付结果
		if(resp.getType() == 5) {
			switch (resp.errCode){// 已取消和失败暂不区分
				case 0:
					// Both listener calls pass null, so the listener receives no response data and
					// can only tell success from failure.
					PayManager.getInstance().getListener().onSuccess(null);
					break;
				default:
					PayManager.getInstance().getListener().onFailure(null);
					break;
			}
		}
		// Runs for every response type, so the activity also closes when a response is not a pay
		// result.
		finish();
	}
}
