/*
 * Receives the user data returned after a social-platform authorization. It copies the token,
 * avatar URL, user id and nickname into the activity's snsUserInfo, then starts the open-auth
 * login with LoginUserInfoRequestListener as the next step. onStart shows a non-cancelable loading
 * dialog, and onComplete always closes it first.
 */
package com.master.vhunter.ui.account;

import android.text.TextUtils;

import com.base.library.util.Logger;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginSocializeListener implements SocializeListeners.UMDataListener
{
	final LoginActivity owner;
	
	LoginSocializeListener(LoginActivity activity)
	{
		this.owner = activity;
	}
	
	public void onComplete(int status, Map<String, Object> map)
	{
		this.owner.getLoadingDialog().cancel();
		Logger.info("sns", "onComplete()=授权之后的信息=======");
		// Only status 200 continues; any other status, or a null map, stops here with the dialog
		// already closed.
		if(status == 200)
		{
			if(map == null)
			{
				return;
			}
			Object url = map.get("profile_image_url");
			Object headimgUrl = map.get("headimgurl");
			Object screenName = map.get("screen_name");
			Object nickName = map.get("nickname");
			Object uid = map.get("uid");
			Object unionId = map.get("unionid");
			Object accessToken = map.get("access_token");
			// An existing OpenToken is kept, and the returned access_token only fills an empty
			// one.
			if(TextUtils.isEmpty(this.owner.snsUserInfo.OpenToken))
			{
				if(accessToken != null)
				{
					this.owner.snsUserInfo.OpenToken = accessToken.toString();
				}
				Logger.debug("sns", "获取新的OpenToken==============");
			}
			// profile_image_url wins over headimgurl when both are present, and likewise
			// screen_name wins over nickname below.
			if(url != null)
			{
				this.owner.snsUserInfo.imgUrl = url.toString();
			}
			else if(headimgUrl != null)
			{
				this.owner.snsUserInfo.imgUrl = headimgUrl.toString();
			}
			// For WX logins, unionid replaces any existing OpenUserID. Otherwise uid fills it only
			// when empty, so an empty OpenUserID with uid 42 becomes "42".
			if(this.owner.snsUserInfo.OpenAuth == SnsUserInfo.SNS_STATE_WX && unionId != null)
			{
				this.owner.snsUserInfo.OpenUserID = unionId.toString();
			}
			else if(TextUtils.isEmpty(this.owner.snsUserInfo.OpenUserID) && uid != null)
			{
				this.owner.snsUserInfo.OpenUserID = uid.toString();
			}
			Logger.debug("sns", "获取新的OpenUserID==============" + this.owner.snsUserInfo.OpenUserID);
			if(screenName != null)
			{
				this.owner.snsUserInfo.nickName = screenName.toString();
			}
			else if(nickName != null)
			{
				this.owner.snsUserInfo.nickName = nickName.toString();
			}
			this.owner.accountManager.requestOpenAuthLogin(this.owner.snsUserInfo, new LoginUserInfoRequestListener(this));
		}
	}
	
	public void onStart()
	{
		Logger.debug("sns", "onStart()=授权之后的信息=======");
		this.owner.getLoadingDialog().setCancelable(false);
		this.owner.getLoadingDialog().show();
	}
}
