/*
 * Callback for the forgot-password reset request. PasswordEncryptor processes the parameters
 * before the request is sent, and a success result shows a toast and closes the hosting activity.
 */
package com.master.vhunter.ui.account;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;

class ForgetPhoneRequestListener implements RequestTask.RequestCallback
{
	final ForgetPhoneFragment owner;
	
	ForgetPhoneRequestListener(ForgetPhoneFragment fragment)
	{
		this.owner = fragment;
	}
	
	public void onError(RequestParams params, Object result)
	{
	}
	
	public Object onPreExecute(RequestParams params)
	{
		PasswordEncryptor.encryptParams(params);
		return null;
	}
	
	public void onProgressUpdate(int progress)
	{
	}
	
	public void onSuccess(RequestParams params, Object obj)
	{
		// Errors and results that are not CommResBeanBoolean give no feedback. A success code
		// toasts and finishes the activity, and any other code only toasts.
		if(obj instanceof CommResBeanBoolean)
		{
			if(((CommResBeanBoolean) obj).isCodeSuccess())
			{
				ToastView.showToastShort("修改密码成功!");
				this.owner.getActivity().finish();
			}
			else
			{
				ToastView.showToastShort("修改密码失败!");
			}
		}
	}
}
