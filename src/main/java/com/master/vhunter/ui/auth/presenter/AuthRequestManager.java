/*
 * Builds the authentication requests and sends them through one shared ParamsInterceptor. The
 * constructor casts the given Context to RequestTask.RequestCallback and makes it the listener, so
 * only a context implementing that interface can be passed, and every response goes to it. Each
 * method creates a fresh ApiRequest, appends an action name to its base URL and sets the class the
 * response is read into. It then fills in the parameters and executes the request on the shared
 * task.
 */
package com.master.vhunter.ui.auth.presenter;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.master.vhunter.ui.auth.bean.AuthBeanResult;
import com.master.vhunter.ui.auth.bean.AuthUpBean;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

import java.util.Map;

public class AuthRequestManager {
    /**
     * 请求工具类
     */
    public RequestTask request;

    public AuthRequestManager(Context context) {
        RequestTask.RequestCallback listener = (RequestTask.RequestCallback) context;
        //拦截
        request = new ParamsInterceptor(context);

        request.setListener(listener);
    }

    /**
     * 查询实名认证状态
     */
    public void queryAuthStatus(int index) {
        // A new ApiRequest per call matters because baseUrl is extended with +=; reusing one
        // object would stack the action names.
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = AuthBeanResult.class;
        apiRequest.baseUrl += "Act138";
        apiRequest.putParam("PageIndex", index);
        request.execute(apiRequest);
    }

    /**
     * 提交实名认证
     */
    public void submitAuth(AuthUpBean au) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.baseUrl += "Act137";
        // Only this variant sets requestCode and sends sex. submitAuthFields instead sets
        // showDialog and takes authenType as a string.
        apiRequest.requestCode = 137;
        apiRequest.requestType = 2;

        apiRequest.putParam("realName", au.realName);
        apiRequest.putParam("companyName", au.companyName);
        apiRequest.putParam("positionName", au.positionName);
        apiRequest.putParam("authenType", au.authenType);
        apiRequest.putParam("companyNo", au.companyNo);
        apiRequest.putParam("sex", au.sex);
        // Files are attached only when a map is given; a text-only submission still goes to the
        // same action.
        if (au.mParamsFileByteMap != null) {
            apiRequest.setFiles(au.mParamsFileByteMap);
        }
        request.execute(apiRequest);
    }

    /**
     * 提交实名认证
     */
    public void submitAuthFields(String realName, String companyName, String positionName, String authenType, Map<String, byte[]> paramsFileByteMap, String companyNo) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.resultType = CommResBeanBoolean.class;
        apiRequest.baseUrl += "Act137";
        apiRequest.showDialog = true;
        apiRequest.requestType = 2;

        apiRequest.putParam("realName", realName);
        apiRequest.putParam("companyName", companyName);
        apiRequest.putParam("positionName", positionName);
        apiRequest.putParam("authenType", authenType);
        apiRequest.putParam("companyNo", companyNo);
        if (paramsFileByteMap != null) {
            apiRequest.setFiles(paramsFileByteMap);
        }
        request.execute(apiRequest);
    }


}
