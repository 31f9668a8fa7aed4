/*
 * Small string trimmers for displaying dates, each returning an empty string for null or empty
 * input.
 */
package com.master.vhunter.util;

import android.text.TextUtils;

public class DateFormatUtil {
	/**
	 * 格式定义为 "yyyy年"
	 */
	public static String formatYear(String date){
		String str="";
		if(TextUtils.isEmpty(date)){
			str="";
		}else if(date.length()>4){
			str=date.substring(0,4)+"年";
		}else{
			str=date+"年";
		}
		return str;
	}
	/**
	 * 截取日期的前7位，即年和月
	 */
	public static String formatYearMonth(String date){
		String str="";
		if(TextUtils.isEmpty(date)){
			str="";
		}else {
			// Input shorter than seven characters is returned as is instead of throwing from
			// substring.
			str=date.substring(0,Math.min(7,date.length()));
		}
		return str;
	}
	/**
	 * 点号转换为破折号
	 */
	public static String dotToDash(String date){
		String str="";
		if(TextUtils.isEmpty(date)){
			str="";
		}else {
			str=date.replace(".","-");
		}
		return str;
	}
}
