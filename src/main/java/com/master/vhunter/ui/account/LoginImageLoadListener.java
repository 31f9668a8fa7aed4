/*
 * When the Sina profile image finishes loading, encodes it as PNG into the activity's shared
 * imageBytes map. It then submits auth fields through AuthRequestManager together with that map.
 * The branch on verified_type decides which argument slot receives screen_name and which flag
 * string is sent.
 */
package com.master.vhunter.ui.account;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.master.vhunter.ui.account.bean.SinaBean;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;

import java.io.ByteArrayOutputStream;

class LoginImageLoadListener extends SimpleImageLoadingListener
{
	final LoginActivity owner;
	private final SinaBean sinaBean;
	private final AuthRequestManager callback;
	
	LoginImageLoadListener(LoginActivity activity, SinaBean bean, AuthRequestManager callback)
	{
		this.owner = activity;
		this.sinaBean = bean;
		this.callback = callback;
	}
	
	/**
	 * The loaded bitmap is stored as PNG under the fixed key "Scene.png", so each load replaces
	 * the last. The loaded bitmap must be non-null.
	 */
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		super.onLoadingComplete(imageUri, view, loadedImage);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
		this.owner.imageBytes.put("Scene.png", baos.toByteArray());
		// A verified_type of 0 puts screen_name first with the flag "1"; any other value puts it
		// second with the flag "0".
		if(this.sinaBean.verified_type == 0)
		{
			this.callback.submitAuthFields(this.sinaBean.screen_name, null, null, "1", this.owner.imageBytes, null);
		}
		else
		{
			this.callback.submitAuthFields(null, this.sinaBean.screen_name, null, "0", this.owner.imageBytes, null);
		}
	}
}
