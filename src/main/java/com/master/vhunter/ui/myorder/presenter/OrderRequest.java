/*
 * Sends the order list and order count requests through one ParamsInterceptor loader, whose
 * results go to the listener given at construction.
 */
package com.master.vhunter.ui.myorder.presenter;

import android.content.Context;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

import java.util.HashMap;

public class OrderRequest {
    public RequestTask loader;

    public OrderRequest(Context listener) {
        // The Context itself must implement RequestTask.RequestCallback, or this cast throws
        // ClassCastException.
        RequestTask.RequestCallback callback = (RequestTask.RequestCallback) listener;
        loader = new ParamsInterceptor(listener);
        loader.setListener(callback);
    }

    public OrderRequest(BaseFragment listener) {
        // Uses the fragment's activity as the context, so the fragment must be attached when this
        // is constructed; the fragment itself is the callback.
        loader = new ParamsInterceptor(listener.getActivity());
        loader.setListener(listener);
    }

    public void requestOrderList(HashMap<String, Object> maps) {
        // Both requests append an action name to the default baseUrl, parse the reply as
        // OrderBeanResult and show no progress dialog; maps is passed as the request parameters.
        ApiRequest request = new ApiRequest();
        request.resultType = OrderBeanResult.class;
        request.baseUrl += "Act930";
        request.showDialog = false;
        request.params = maps;
        loader.execute(request);
    }

    public void requestOrderCount(HashMap<String, Object> maps) {
        ApiRequest request = new ApiRequest();
        request.resultType = OrderBeanResult.class;
        request.baseUrl += "Act216";
        request.showDialog = false;
        // Only the count request sets requestType, to 1. The list request keeps the default.
        request.requestType = 1;
        request.params = maps;
        loader.execute(request);
    }
}
