/*
 * Employer entry that merges two overlapping field sets; each getter prefers one field and falls
 * back to the other, e.g. ComName over Name, BusinessCode over TradeCode and BusinessText over
 * TradeText.
 */
package com.master.vhunter.ui.job.bean;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 推荐自己的项目经理列表
 */
public class ChooseMasterList_Result_Employer implements Serializable {

	public String ID; //id
	public String Name; //公司名称
	public String Employer; //商户编号
	public String LOGO; //logo
	public String Desc; //描述

	public String Scene01;
	public String Scene02;
	public String Scene03;
	public String Scene04;
	public String Remark;

	public String ComProperty; //单位性质
	public String ComPropertyText; //公司性质
	public String TradeCode; //单位行业
	public String TradeText; //单位行业
	
	public String ComNo; //单位编号
	public String ComName;//单位名
	
	public String BusinessCode;//行业code
	public String BusinessText;
	public String Address;//地址
	public String Avatar;//头像
	public String PropertyText;//公司性质
	public String getComName(){
		return !TextUtils.isEmpty(ComName)?ComName:Name;
	}
	/**
	 * 0:未填写不能显示
	 */
	public String getPropertyCode(){
		// An empty ComProperty becomes "0", which getPropertyText reads as not filled in.
		return !TextUtils.isEmpty(ComProperty)?ComProperty:"0";
	}
	public String getRemark() {
		// Remark wins over Desc; the chosen text has its HTML converted by Html.fromHtml and is
		// then trimmed, and when both are empty the result is "".
		if (!TextUtils.isEmpty(Remark)) {
			return Html.fromHtml(Remark).toString().trim();
		}
		else if (!TextUtils.isEmpty(Desc)) {
			return Html.fromHtml(Desc).toString().trim();
		}
		return "";
	}
	public String getTradeCode(){
		return !TextUtils.isEmpty(BusinessCode)?BusinessCode:TradeCode;
	}
	public String getTradeText(){
		return !TextUtils.isEmpty(BusinessText)?BusinessText:TradeText;
	}
	public String getPropertyText() {
		// E.g. an empty ComProperty gives "", while ComProperty "2" with an empty ComPropertyText
		// falls back to PropertyText.
		return "0".equals(getPropertyCode())?"":!TextUtils.isEmpty(ComPropertyText)?ComPropertyText:PropertyText;
	}

}
