/*
 * Callback for removing a social-platform authorization. It only logs the returned status and
 * entity under the "sns" tag and does nothing on start.
 */
package com.master.vhunter.ui.account;

import com.base.library.util.Logger;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginDeleteOauthListener implements SocializeListeners.SocializeClientListener
{
	final LoginActivity owner;
	
	LoginDeleteOauthListener(LoginActivity activity)
	{
		this.owner = activity;
	}
	
	public void onComplete(int status, SocializeEntity entity)
	{
		Logger.info("sns", "deleteOauth=arg0===============" + status);
		Logger.info("sns", "deleteOauth=arg1===============" + entity);
	}
	
	public void onStart()
	{
	}
}
