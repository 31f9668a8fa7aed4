/*
 * Builds the API requests for the user's own screens and runs them through one ParamsInterceptor,
 * whose listener receives every response. Each method creates a fresh ApiRequest, sets the
 * expected result class, appends an action name to the base URL and adds parameters before
 * executing. The bind and unbind calls use fixed request codes so the listener can tell their
 * responses apart. collectItems takes its code from the static requestType.
 */
package com.master.vhunter.ui.me.presenter;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.me.bean.CollectResumeBeanResult;
import com.master.vhunter.ui.me.bean.MeInfoResult;
import com.master.vhunter.ui.me.bean.UserSnsInfo;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.sns.bean.SnsList;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class MeRequest {
    public RequestTask loader;
    /**
     * Static, so one value is shared by all instances. collectItems uses it as the request
     * request code, so it must be set before that call.
     */
    public static int requestType = 0;

    /**
     * The context must implement RequestCallback; if it does not, the cast throws
     * ClassCastException.
     */
    public MeRequest(Context context) {
        RequestCallback listener = (RequestCallback) context;
        loader = new ParamsInterceptor(context);
        loader.setListener(listener);
    }

    /**
     * Uses the fragment's activity, so the fragment must be attached when constructed, since
     * getActivity returns null otherwise.
     */
    public MeRequest(BaseFragment base) {
        loader = new ParamsInterceptor(base.getActivity());
        loader.setListener(base);
    }

    public MeRequest(BaseFragment2 base) {
        loader = new ParamsInterceptor(base.getActivity());
        loader.setListener(base);
    }

    /**
     * Sets no request code, unlike the bind calls.
     */
    public void loadSnsInfo() {
        ApiRequest req = new ApiRequest();
        req.resultType = UserSnsInfo.class;
        req.baseUrl += "Act120";
        loader.execute(req);
    }

    /**
     * 获取我的订单列表
     */
    public void loadOrders(int index) {
        // Paged: index is sent as PageIndex with a fixed PageSize of 20, the same scheme used by
        // loadCollectedResumes and loadSnsList.
        ApiRequest req = new ApiRequest();
        req.resultType = OrderBeanResult.class;
        req.baseUrl += "Act214";
        req.showDialog = false;
        req.putParam("PageIndex", index);
        req.putParam("PageSize", 20);
        loader.execute(req);
    }

    /**
     * 绑定第三方登陆
     *
     * @param openAuth   获取方式
     * @param openUserID 账号ID
     * @param openToken  来自唯一凭证
     */
    public void bindAccount(int openAuth, String openUserID, String openToken) {
        ApiRequest req = new ApiRequest();
        req.resultType = CommResBeanBoolean.class;
        req.baseUrl += "Act119";
        // Code 119 marks bind results, while unbindAccount uses 118, so a shared listener can tell
        // them apart.
        req.requestCode = 119;
        req.putParam("openAuth", openAuth);
        req.putParam("openUserID", openUserID);
        req.putParam("openToken", openToken);
        loader.execute(req);
    }

    /**
     * 我的个人主页
     */
    public void loadMeInfo(String userNo) {
        ApiRequest req = new ApiRequest();
        req.resultType = MeInfoResult.class;
        req.baseUrl += "Act135";
        req.showDialog = false;
        // Both the progress dialog and the no-network toast are off, so this profile load runs
        // without visible feedback.
        req.showNoNetToast = false;
        req.putParam("Userno", userNo);
        loader.execute(req);
    }


    public void collectItems(String ids, String collectType) {
        ApiRequest req = new ApiRequest();
        req.resultType = CommResBeanBoolean.class;
        req.baseUrl += "Act213";
        // Uses whatever requestType holds at call time; if another caller set it earlier, that
        // value is reused here.
        req.requestCode = requestType;
        // Multiple IDs are sent together as one string parameter.
        req.putParam("collectIDs", ids);
        req.putParam("collectType", collectType);
        loader.execute(req);
    }


    public void loadCollectedResumes(int page) {
        ApiRequest req = new ApiRequest();
        req.resultType = CollectResumeBeanResult.class;
        req.baseUrl += "Act328";
        req.showDialog = false;
        req.putParam("PageIndex", page);
        req.putParam("PageSize", 20);
        loader.execute(req);
    }

    public void unbindAccount(int openAuth, String openUserID, String openToken) {
        ApiRequest req = new ApiRequest();
        req.resultType = CommResBeanBoolean.class;
        req.baseUrl += "Act118";
        // Code 118 identifies unbind results to the shared listener.
        req.requestCode = 118;
        req.putParam("openAuth", openAuth);
        req.putParam("openUserID", openUserID);
        req.putParam("openToken", openToken);
        loader.execute(req);
    }

    public void loadSnsList(int index) {
        ApiRequest req = new ApiRequest();
        req.resultType = SnsList.class;
        req.baseUrl += "Act807";
        req.showDialog = false;
        req.putParam("PageIndex", index);
        req.putParam("PageSize", 20);
        loader.execute(req);
    }
}
