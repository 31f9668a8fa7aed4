/*
 * Date helpers that build a new SimpleDateFormat on each call. They parse strings to millis or
 * Dates, format the current time or offsets from it, convert between millis and ticks at 10000 per
 * millisecond, and render short relative times. Parse failures are printed and replaced by a
 * fallback that differs by method.
 */
package com.base.library.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
	
	/**
	 * Divides by 10000, then subtracts the offset that millisToTicks adds, so
	 * ticksToMillis(millisToTicks(m)) returns m. The division drops any remainder below 10000
	 * ticks.
	 */
	public static long ticksToMillis(long ticks){
		return ticks/10000-62135625600000l;
	}
	
	/**
	 * On a parse failure, date keeps its initial new Date(), so the current time is returned.
	 * parseChineseDate falls back the same way.
	 */
	public static long parseWithPattern(String dateStr,String pattern){
		SimpleDateFormat d = new SimpleDateFormat(pattern);
		Date date = new Date();
		try {
			 date = d.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	public static String currentYearMonth(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		String result = null;
		try {
			result = formatter.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 当前日期前一段时间
	 * @param years
	 * @return
	 */
	public static String formatYearsAgo(float years){
		SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		Date date = null;
		if(years == 0f){
			date = new Date();
		}else{
		// Years count as 365 days in float arithmetic, so 0.5 moves back 182.5 days. The 0 case
		// skips the arithmetic.
		long time = (long) (new Date().getTime() - 365*years*(24*3600*1000));
		date = new Date(time);
		}
		return s.format(date);
	}
	
	/**
	 * 格式化年份偏移出有效判断
	 * @param years
	 * @return
	 */
	public static String formatWithYearOffset(int years,String pattern){
		Date date = new Date();
		SimpleDateFormat s = new SimpleDateFormat(pattern);
		if(years == 0){
			return s.format(date);
		}else{
			String s_year = new SimpleDateFormat("yyyy").format(date);
			// Subtracts years from the current year and swaps that year text in the formatted
			// output, so year Y prints as Y minus years. Patterns without a four-digit year come
			// out unchanged.
			int offset = Integer.valueOf(s_year) - Integer.valueOf(years);
			return s.format(date).replace(s_year, String.valueOf(offset));
		}
	}
	
	
	/**
	 * 启动年月日 
	 * @return
	 */
	public static String getWorkYears(String jtym){
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd ");
		Date date = null;
		long years = 0;
		try {
			date = d.parse(jtym);
			// Counts whole 365-day years, so 400 days prints 1年. Under 365 days, a future date or
			// a parse failure keeps years below 1 and prints 1年以下.
			years = (new Date().getTime()-date.getTime())/(365L*24*3600*1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Logger.warn("wx","工作年限="+years);
		return years<1? "1年以下" : years+"年";
	}
	
	/**
	 * 当前毫秒Long数值
	 * @return
	 */
	public static long nowMillis(){
		return new Date().getTime();
	}
	
	public static long millisToTicks(long millis){
		return (millis+62135625600000l)*10000;
	}
	
	public static String formatMonthDay(String dateStr){
		String date = "";
		if(!TextUtils.isEmpty(dateStr)){
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d = s.parse(dateStr);
				Date mDate = new Date(d.getTime());
				s = new SimpleDateFormat("MM.dd");
				date = s.format(mDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public static long parseChineseDate(String dateStr){
		SimpleDateFormat d = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		try {
			 date = d.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date.getTime();
	}
	
	public static String formatMonthDayFromMillis(long millis){
		Date date = new Date(millis);
		SimpleDateFormat s = new SimpleDateFormat("MM-dd");
		return s.format(date);
	}
	public static Date parseMinuteDate(String dateStr) {
		SimpleDateFormat d = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		Date date = null;
		try {
			 date = d.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}
	/**
	 * Empty or unparsable input is returned as is. Past times up to 10 minutes give 刚刚, under 60
	 * minutes N分钟前, and under 360 minutes whole hours (150 minutes gives 2小时前). Older or future
	 * times print as MM-dd.
	 */
	public static String formatRelativeTime(String time){
		Date parsed = TextUtils.isEmpty(time) ? null : parseMinuteDate(time);
		if(parsed != null){
			long t = parsed.getTime();
			time = formatMonthDayFromMillis(t);
			long differenceTime = nowMillis()-t;
			int minutes = (int) (differenceTime/(1000*60));
			
			if(differenceTime > 0){
				if(minutes<(10+1)){
					time = "刚刚";
				}else if(minutes<60){
					time = minutes +"分钟前";
				}else if(minutes<360){
					time = (minutes/60) +"小时前";
				}
			}
		}
		
		return time;
	}
}
