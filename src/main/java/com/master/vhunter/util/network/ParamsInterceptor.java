/*
 * Before each request runs, fills the shared static RequestParams.tag with one encoded string of
 * common parameters, then hands the request to RequestTask.execute. The string is built only while
 * tag is empty. Once set, it is reused by every later request from any instance, including the
 * user fields read when it was built.
 */
package com.master.vhunter.util.network;

import android.content.Context;
import android.text.TextUtils;

import com.base.library.net.NetUtils;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.net.RequestTask2;
import com.base.library.util.AppUtil;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.util.LocaleUtils;
import com.master.vhunter.util.UmengUtil;
import com.master.vhunter.util.UserSession;

import java.util.HashMap;

public class ParamsInterceptor extends RequestTask{
	
	private Context context;
	
	public ParamsInterceptor(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	public RequestTask2 execute(RequestParams params) {
		addCommonParams();
		return super.execute(params);
	}

	private void addCommonParams(){
		if(TextUtils.isEmpty(RequestParams.tag)){
			HashMap<String, Object> params = new HashMap<String, Object>();
			UserInfo_Result userInfo=UserSession.getUserInfo(context);
			String culture = LocaleUtils.getCulture(context);
			// Token, user id and shop type are added only when a session user exists; otherwise
			// the string carries just the source, locale, platform, device and channel fields.
			if(userInfo!=null){
				params.put("token",userInfo.Token);
				params.put("userid",userInfo.UserID);
				params.put("LoginType",userInfo.ShopType);
			}
			params.put("source", "1");
			params.put("Culture", culture);
			//android平台 ID=201
			params.put("platform", "201");
			//imei号
			String imei = AppUtil.getImei(VhunterApp.sContext);
			if(!TextUtils.isEmpty(imei)){
				params.put("imei", imei);
			}
			// 统一添加渠道
			params.put("umengfrom", UmengUtil.getChannel());
			RequestParams.tag = NetUtils.encodeParams(params)+"&";
		}
	}
}
