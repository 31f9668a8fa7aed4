/*
 * Sends two API requests through one ParamsInterceptor loader: filter data (Act602) parsed into
 * MutlipeValueBean, and the version check (Act601) parsed into VersionBean and handled by
 * UpdateCallback. Each request object is built on first use and reused, so settings from the first
 * call stay in force.
 */
package com.master.vhunter.ui.update.version;

import android.content.Context;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.AppUtil;
import com.master.vhunter.ui.update.bean.MutlipeValueBean;
import com.master.vhunter.ui.update.bean.VersionBean;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class UpdateManager {

    Context context;
    public RequestTask loader;
    private RequestParams versionRequest, filterRequest;

    public UpdateManager(Context context) {
        this.context = context;

        this.loader = new ParamsInterceptor(context);
        // A context that implements RequestCallback is registered as the loader's listener.
        if (context instanceof RequestTask.RequestCallback) {
            loader.setListener((RequestTask.RequestCallback) context);
        }
    }

    /**
     * 加载筛选数据
     */
    public void loadFilterData() {
        // The request is built once; the null guard also stops the Act602 suffix from being
        // appended to baseUrl again on later calls.
        if (null == filterRequest) {
            filterRequest = new ApiRequest();
            filterRequest.showDialog = false;
            filterRequest.showNoNetToast = false;
            filterRequest.resultType = MutlipeValueBean.class;
            filterRequest.baseUrl += "Act602";
            // Filter data may be served from cache; no dialog or no-network toast is shown.
            filterRequest.useCache = true;
        }
        loader.execute(filterRequest);
    }

    /**
     * 检查应用更新
     *
     * @param alert 是否当版本是最新版本时用Toast显示
     */
    public void checkUpdate(boolean alert) {
        // The `alert` value and installed version code from the first call stay with the reused
        // request, so a later checkUpdate(true) after checkUpdate(false) still runs with alert
        // false.
        if (null == versionRequest) {
            versionRequest = new ApiRequest();
            versionRequest.resultType = VersionBean.class;
            versionRequest.showDialog = alert;
            versionRequest.showNoNetToast = alert;
            versionRequest.baseUrl += "Act601";
            versionRequest.putParam("VersionCode", AppUtil.getVersionCode(context));
            versionRequest.callback = new UpdateCallback(this, alert);
        }
        loader.execute(versionRequest);
    }

}
