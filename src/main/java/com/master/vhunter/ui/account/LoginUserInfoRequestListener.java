/*
 * Handles the server reply to the open-auth login started by LoginSocializeListener. A success
 * carrying a Result decrypts the password into savedText, stores login preferences, starts chat
 * and completes login before finishing the activity. Other replies, and an error with code 113,
 * send the user to openThirdPhone with the gathered snsUserInfo.
 */
package com.master.vhunter.ui.account;

import android.text.TextUtils;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.codec.CryptoHelper;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;

class LoginUserInfoRequestListener implements RequestTask.RequestCallback
{
	final LoginSocializeListener owner;
	
	LoginUserInfoRequestListener(LoginSocializeListener listener)
	{
		this.owner = listener;
	}
	
	public void onError(RequestParams params, Object result)
	{
		// The shared error handling runs first, and the 113 check then reads the result as
		// UserInfo.
		BaseActivity.onErrorLoginOut(this.owner.owner, params, result);
		UserInfo snsUserInfo = (UserInfo) result;
		if(snsUserInfo != null && snsUserInfo.Code == 113)
		{
			this.owner.owner.openThirdPhone(this.owner.owner.snsUserInfo);
		}
	}
	
	public Object onPreExecute(RequestParams params)
	{
		PasswordEncryptor.encryptParams(params);
		return null;
	}
	
	public void onProgressUpdate(int progress)
	{
	}
	
	public void onSuccess(RequestParams params, Object result)
	{
		UserInfo snsUserInfo = (UserInfo) result;
		if(snsUserInfo.isCodeSuccess())
		{
			UserInfo_Result snsUser = snsUserInfo.Result;
			if(snsUser != null)
			{
				try
				{
					// Token1 is decrypted with the request's extraData as key. If that throws, the
					// trace is printed, savedText keeps its earlier value, and login still goes
					// on.
					this.owner.owner.savedText = CryptoHelper.decrypt(snsUser.Token1, params.extraData.toString(), "utf-8");
					Logger.warn("sns", "解密后的密码password==============");
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// A missing server avatar falls back to the social profile image URL.
				if(TextUtils.isEmpty(snsUser.Avatar))
				{
					snsUser.Avatar = this.owner.owner.snsUserInfo.imgUrl;
				}
				else
				{
					Logger.debug("sns", "图像不为空Avatar==============" + snsUser.Avatar);
				}
				// Key "u" gets UserName here, but the write with MPhone below replaces it, so "u"
				// ends up holding MPhone.
				PreferenceUtils.getPreferences().edit().putString("u", snsUser.UserName).commit();
				// isTel is stored as true unless IsPrivate is true.
				PreferenceUtils.getPreferences().edit().putBoolean("isTel", snsUser.IsPrivate != true).commit();
				PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
				if(TextUtils.isEmpty(snsUser.Avatar))
				{
					snsUser.Avatar = this.owner.owner.snsUserInfo.imgUrl;
				}
				else
				{
					Logger.debug("sns", "图像不为空Avatar==============" + snsUser.Avatar);
				}
				PreferenceUtils.getPreferences().edit().putString("u", snsUser.MPhone).commit();
				// Chat is initialised before onLoginSuccess runs, and the activity closes last.
				ChatHelper.init(this.owner.owner);
				AccountHelper.onLoginSuccess(this.owner.owner, snsUser, null, this.owner.owner.savedText, 0);
				this.owner.owner.finish();
			}
			else
			{
				this.owner.owner.openThirdPhone(this.owner.owner.snsUserInfo);
			}
		}
		else
		{
			this.owner.owner.openThirdPhone(this.owner.owner.snsUserInfo);
		}
	}
}
