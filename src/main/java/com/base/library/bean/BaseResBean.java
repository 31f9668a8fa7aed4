/*
 * Common response fields: Code 0 marks success, gtErrorText prefers ErrorDesc over Description,
 * and Current carries the points awarded.
 */
package com.base.library.bean;

import android.text.TextUtils;

public class BaseResBean {

	public String ErrorDesc;
	public int Code;
	public String Description;//请求失败的提示描述
	public CurrentBean Current;
	
	public String gtErrorText() {
		if(!TextUtils.isEmpty(ErrorDesc)){
			return ErrorDesc;
		}else{
		return Description;
		}
	}
	
	public boolean isCodeSuccess() {
		return Code == 0;
	}
	
	/**
	 * Returns the points parsed from Current.Integral when positive, else 0. Empty text or the
	 * text "null" gives 0, and non-numeric text throws NumberFormatException.
	 */
	public int toastIntegral(){
		if(Current != null && !TextUtils.isEmpty(Current.Integral) && !"null".equals(Current.Integral)){
			int integral = Integer.parseInt(Current.Integral);
			if(integral > 0){
				return integral;
			}
		}
		return 0;
	}
}
