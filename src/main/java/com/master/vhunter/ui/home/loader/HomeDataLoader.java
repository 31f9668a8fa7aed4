/*
 * Builds requests for the home screen's bulletins (Act505) and news (Act701) and runs both through
 * one shared RequestTask. Responses reach the given fragment only when that fragment implements
 * RequestCallback.
 */
package com.master.vhunter.ui.home.loader;

import android.support.v4.app.Fragment;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.home.bean.AdsResult701;
import com.master.vhunter.ui.home.bean.BulletinList;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class HomeDataLoader {

    protected static final String TAG = HomeDataLoader.class.getSimpleName();
    public RequestTask loader;
    ApiRequest params = null;
    private RequestTask.RequestCallback callback;

    public HomeDataLoader(Fragment f) {

        loader = new ParamsInterceptor(f.getActivity());
        // Without this interface, no listener is set on the task here.
        if (f instanceof RequestTask.RequestCallback) {
            callback = (RequestTask.RequestCallback) f;
            loader.setListener(callback);
        }
    }

    public void loadBulletins() {
        ApiRequest params = new ApiRequest();
        params.resultType = BulletinList.class;
        // Appends the action name to the default base URL.
        params.baseUrl += "Act505";
        params.showDialog = false;
        params.putParam("lastTicks", "635700000000000000");

        loader.execute(params);
    }

    public void loadAds(String newsCode) {

        ApiRequest params = new ApiRequest();

        params.resultType = AdsResult701.class;
        params.baseUrl += "Act701";
        params.cancelable = false;
        params.putParam("newsCode", newsCode);
        // Always requests page 1 with 24 entries; later pages are never fetched here.
        params.putParam("PageIndex", 1);
        params.putParam("PageSize", 24);
        loader.execute(params);
    }
}
