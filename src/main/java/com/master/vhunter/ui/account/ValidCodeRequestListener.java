/*
 * Handles the reply to the code-validation request of ValidCodeActivity. Parameters are encrypted
 * before sending, and errors go to the shared login-out handling. A successful reply with Code 0
 * and a Result stores login state and opens the main tab.
 */
package com.master.vhunter.ui.account;

import android.text.TextUtils;
import android.view.WindowManager;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.util.codec.CryptoHelper;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;

class ValidCodeRequestListener implements RequestTask.RequestCallback
{
	final ValidCodeActivity owner;
	
	ValidCodeRequestListener(ValidCodeActivity activity)
	{
		this.owner = activity;
	}
	
	public void onError(RequestParams params, Object result)
	{
		BaseActivity.onErrorLoginOut(this.owner, params, result);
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
		UserInfo snsUserInfo = (UserInfo) obj;
		if(snsUserInfo.isCodeSuccess())
		{
			// Any Code other than 0 shows the sns_bind_fail toast; an unsuccessful reply or a null
			// Result does nothing.
			if(snsUserInfo.Code == 0)
			{
				UserInfo_Result snsUser = snsUserInfo.Result;
				if(snsUser != null)
				{
					try
					{
						// Token1, decrypted with the request's extraData as key, goes into
						// sendCode. A failure is only printed, and the login still proceeds.
						this.owner.sendCode = CryptoHelper.decrypt(snsUser.Token1, params.extraData.toString(), "utf-8");
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					// Hides the soft keyboard for this window before the main tab is opened.
					this.owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
					// Key "u" first gets the typed phoneNumber, and the server's MPhone then
					// replaces it below.
					PreferenceUtils.getPreferences().edit().putString("u", this.owner.phoneNumber).commit();
					if(TextUtils.isEmpty(snsUser.Avatar))
					{
						snsUser.Avatar = this.owner.snsUser.imgUrl;
					}
					else
					{
						Logger.debug("sns", "图像不为空Avatar==============" + snsUser.Avatar);
					}
					PreferenceUtils.getPreferences().edit().putString("u", snsUser.MPhone).commit();
					ChatHelper.openMainTab(this.owner, null, true);
				}
			}
			else
			{
				ToastView.showToastShort(R.string.sns_bind_fail);
			}
		}
	}
}
