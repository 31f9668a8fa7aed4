/*
 * Builds account requests for password reset, password change and feedback, each an ApiRequest
 * with an endpoint suffix on the default base URL, a submitting message and a boolean result type,
 * and runs them through one shared executor whose results go back to the creating screen.
 */
package com.master.vhunter.ui.set.password;

import android.content.Context;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class PasswordPresenter{

    public RequestTask executor;

	public PasswordPresenter(Context context) {
        // The context must implement RequestTask.RequestCallback, or this cast throws
        // ClassCastException; results of every request sent by this presenter then arrive at it.
        RequestTask.RequestCallback callback = (RequestTask.RequestCallback) context;
        executor = new ParamsInterceptor(context);
        executor.setListener(callback);
    }
	/** 
	 *重置密码 
	 */
	public void resetPassword(String password){
		ApiRequest request = new ApiRequest();
		request.baseUrl = request.baseUrl + "Act149";
		request.loadingMessageRes = R.string.pro_base_submiting;
		request.resultType = CommResBeanBoolean.class;
		
		request.putParam("newPassword", password); // 密码

		executor.execute(request);
	};

	/**
	 * 修改密码
	 */
	public void changePassword(String old, String newpsd) {
	    ApiRequest request = new ApiRequest();
        request.baseUrl = request.baseUrl + "Act106";
        request.loadingMessageRes = R.string.pro_base_submiting;
        request.resultType = CommResBeanBoolean.class;
        
        request.putParam("oldPassword", old); 
        request.putParam("newPassword", newpsd);
        executor.execute(request);
	}

    public ApiRequest request;
    /**
     * 意见反馈
     */
    public void submitContactInfo(String name, String email, String mobile,
            String content) {
        // The feedback request is built once on the first call and kept in the public field, so
        // later calls only put the four parameters again onto the same object.
        if (request == null) {
            request = new ApiRequest();
            request.resultType = CommResBeanBoolean.class;
            request.baseUrl = request.baseUrl + "Act603";
            request.loadingMessageRes = R.string.pro_base_submiting;
            request.requestType = 1;
        }
        request.putParam("Content", content);
        request.putParam("Name", name);
        request.putParam("Mobile", mobile);
        request.putParam("EMail", email);

        executor.execute(request);
    }
}
