/*
 * Requests recommendation lists from the server through a ParamsInterceptor request task. The
 * results are parsed as RecommendResult and delivered to the context, which acts as the callback.
 */
package com.master.vhunter.ui.buddy.request;

import android.content.Context;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.buddy.bean.RecommendResult;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

/**
 * The context must implement RequestTask.RequestCallback or the cast throws ClassCastException.
 * Responses are delivered to it.
 */
public class RecommendLoader {
    public RequestTask request;
    public RecommendLoader(Context context) {
        RequestTask.RequestCallback listener = (RequestTask.RequestCallback) context;
        request = new ParamsInterceptor(context);
        request.setListener(listener);
    }

    /**
     * Builds a cached request each call; the showDialog flag is passed through to the request.
     */
    public void loadRecommends(boolean showDialog, int pageIndex) {
        ApiRequest request = new ApiRequest();
        request.resultType = RecommendResult.class;
        request.baseUrl += "Act317";
        request.useCache = true;
        request.showDialog = showDialog;
        // Paging parameters are sent only for a positive index, with 20 items per page; for zero
        // or a negative index the request carries neither.
        if (pageIndex > 0) {
            request.putParam("PageIndex", pageIndex);
            request.putParam("PageSize", 20);
        }
        this.request.execute(request);
    }
}
