/*
 * Sends the list, detail and progress requests for service orders through one ParamsInterceptor
 * built on the given context. The constructor casts the context to RequestTask.RequestCallback and
 * registers it as the listener, so the context must implement that interface or a
 * ClassCastException is thrown. Every response, parsed into the request's resultType, then arrives
 * at that callback. Each call appends its action name to the request's base URL.
 */
package com.master.vhunter.ui.service.request;

import android.content.Context;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.service.bean.ServiceBeanResult;
import com.master.vhunter.ui.service.bean.ServiceInfoBeanResult;
import com.master.vhunter.ui.service.bean.ServiceOkBeanResult;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

import java.util.HashMap;

public class ServiceDataLoader {
    public RequestTask httpClient;
    ApiRequest request;

    public ServiceDataLoader(Context activity) {
        RequestTask.RequestCallback listener = (RequestTask.RequestCallback) activity;
        httpClient = new ParamsInterceptor(activity);
        httpClient.setListener(listener);
    }

    public void loadServiceInfo(String buyid) {
        ApiRequest req = new ApiRequest();
        req.resultType = ServiceInfoBeanResult.class;
        req.baseUrl += "Act414";
        req.cancelable = true;
        req.putParam("buyId", buyid);
        httpClient.execute(req);
    }

    /***
     * 获取列表
     *
     * @param isBuyer
     * @param map
     */
    public void loadServiceList(String isBuyer, HashMap<String, Object> map) {
        // The list request is built once and reused, so "Act413" is appended to baseUrl only once.
        // Each call swaps in the new map, and the caller's map itself gains lastTicks and isBuyer.
        if (request == null) {
            request = new ApiRequest();
            request.resultType = ServiceBeanResult.class;
            request.baseUrl += "Act413";
            request.showDialog = false;
        }
        map.put("lastTicks", "599266080000000000");
        map.put("isBuyer", isBuyer);
        request.params = map;
        httpClient.execute(request);
    }

    public void loadServiceProgress(String buyId) {

        ApiRequest req = new ApiRequest();
        req.resultType = ServiceOkBeanResult.class;
        req.baseUrl += "Act415";
        req.putParam("buyId", buyId);
        httpClient.execute(req);
    }
}
