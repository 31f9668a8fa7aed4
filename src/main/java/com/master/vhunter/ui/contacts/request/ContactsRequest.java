/*
 * Sends contact API calls through a ParamsInterceptor whose callback is the owning fragment or
 * context, so replies arrive in that listener's onSuccess or onError. All three send methods share
 * one lazily built ApiRequest, so the first call on an instance fixes its url and request code for
 * every later call.
 */
package com.master.vhunter.ui.contacts.request;

import android.content.Context;

import com.base.library.net.RequestTask;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.contacts.bean.Contacts;
import com.master.vhunter.util.network.ApiRequest;
import com.master.vhunter.util.network.ParamsInterceptor;

public class ContactsRequest {
	public RequestTask sender;

	ApiRequest request = null;

	public ContactsRequest(BaseFragment2 fragment) {
		sender = new ParamsInterceptor(fragment.getActivity());
		sender.setListener(fragment);
	}

	public ContactsRequest(Context context) {
		sender = new ParamsInterceptor(context);
		// The context must implement RequestTask.RequestCallback, or this cast throws
		// ClassCastException.
		sender.setListener((RequestTask.RequestCallback) context);
	}

	public void sendContactsRequest() {
		// The request is built only on the first call; later calls on this instance reuse it with
		// its url, request code and earlier params.
		if (null == this.request) {
			this.request = new ApiRequest();
			this.request.resultType = Contacts.class;
			this.request.baseUrl = this.request.baseUrl + "Act133";
			this.request.requestCode = 133;
			this.request.hasParams = false;
		}

		this.sender.execute(this.request);
	}

	public void sendPhones(StringBuffer phones) {
		if (null == this.request) {
			this.request = new ApiRequest();
			this.request.resultType = Contacts.class;
			this.request.baseUrl = this.request.baseUrl + "Act134";
			// Callers tell responses apart by this request code; FindFriendsActivity checks for 134.
			this.request.requestCode = 134;
			this.request.requestType = 1;
			this.request.hasParams = true;
		}

		// 去掉末尾的分隔符
		if (phones.length() > 0) {
			// The caller's buffer is shortened in place by one character, so "a,b," becomes "a,b"
			// both in the sent param and for the caller; an empty buffer is sent as an empty
			// string.
			phones.setLength(phones.length() - 1);
		}

		this.request.putParam("phones", phones.toString());

		this.sender.execute(this.request);
	}
	public void sendPhonesWithShopType(StringBuilder phones,int shopType) {
		if (null == this.request) {
			this.request = new ApiRequest();
			this.request.resultType = Contacts.class;
			this.request.baseUrl = this.request.baseUrl + "Act134";
			this.request.requestCode = 134;
			this.request.requestType = 1;
			this.request.hasParams = true;
		}

		// Same flow as sendPhones, with the builder trimmed in place and shopType sent alongside
		// the phone list.
		if (phones.length() > 0) {
			phones.setLength(phones.length() - 1);
		}

		this.request.putParam("phones", phones.toString());
		this.request.putParam("shopType", shopType);
		this.sender.execute(this.request);
	}
}
