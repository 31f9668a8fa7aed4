/*
 * Posts a share record to the Act148 endpoint through a RequestTask whose results go to the
 * calling Context. One ApiRequest is built on the first submit and reused, and any submit made
 * while that request is running is dropped.
 */
package com.master.vhunter.ui.share.submit;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class ShareSubmitter {
    public RequestTask mRequester;
    ApiRequest mParams;

    public ShareSubmitter(Context context) {
        // The context must implement RequestCallback, or this cast throws ClassCastException.
        RequestTask.RequestCallback listener = (RequestTask.RequestCallback) context;
        mRequester = new ParamsInterceptor(context);
        mRequester.setListener(listener);
    }

    public void submit(int xpType, String keyId) {
        if (mParams != null && mParams.running) {// 上一个请求还在运行，不允许本次请求
            return;
        }
        // The request is built once, so "Act148" is appended to baseUrl only one time.
        if (mParams == null) {
            mParams = new ApiRequest();
            mParams.baseUrl += "Act148";
            mParams.loadingMessageRes = R.string.pro_base_submiting;
            mParams.resultType = CommResBeanBoolean.class;
        }

        // Each call sets xptype and keyid on the shared request before running it.
        mParams.putParam("xptype", xpType);
        mParams.putParam("keyid", keyId);
        mRequester.execute(mParams);
    }

}
