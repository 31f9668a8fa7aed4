/*
 * Money helpers built around UNIT_CONVERTER, which is 10, so the long amounts passed in are
 * counted in tenths of a yuan. divideByTen and formatTenths turn those tenths back into yuan text,
 * toCents goes the other way from a yuan string, and the formatters add thousands separators, the
 * 元 suffix or the ￥ sign.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.text.TextUtils;

import com.master.jian.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额格式化工具，封装了对金额的常用计算和用于界面显示的格式化生成
 *
 *
 */
public class MoneyFormat {
	public static long MAX_AMOUNT = 99999999;// 最大钱数

	/**
	 * 单位转化时使用的数字，必须为10的N次方
	 */
	private static final int UNIT_CONVERTER = 10;

	/**
	 * 显示货币时使用的精度，取值于 UNIT_CONVERTER
	 */
	private static final int GET_PRECISION() {
		int GET_PRECISION = 0;
		// Counts the powers of ten below UNIT_CONVERTER: for 10 the loop runs once, giving 1; for
		// 100 it would give 2.
		for (int i = 1; i < UNIT_CONVERTER; i *= 10) {
			GET_PRECISION++;
		}
		return GET_PRECISION;
	}

	/**
	 * 显示时使用的最小整数位数
	 */
	private static final int MIN_INT_DIGIT = 1;

	private static final RoundingMode MD = RoundingMode.HALF_UP;

	/**
	 * 为N位数的数字添加千分符
	 */
	public static String formatWithComma(long number) {
		String numberAsString = String.valueOf(number);
		DecimalFormat df = new DecimalFormat("#,###");
		return df.format(Long.parseLong(numberAsString));
	}

	public static String divideByTen(long amount, int precision) {
		if (amount != 0) {
			// Divides with HALF_UP rounding at the given scale: 25 with precision 1 gives "2.5",
			// and with precision 0 it gives "3".
			return new BigDecimal(amount).divide(new BigDecimal(UNIT_CONVERTER), precision, BigDecimal.ROUND_HALF_UP).toString();
		}
		// Zero returns "0" whatever the precision, so it never shows as "0.0".
		return "0";
	}

	public static String formatYuan(Context ctx, long amount, int precision) {
		return appendYuan(ctx, divideByTen(amount, precision));
	}

	public static String appendYuan(Context ctx, String amount) {
		if (TextUtils.isEmpty(amount)) {
			amount = "0";
		}
		return amount + ctx.getString(R.string.yuan);
	}

	public static String toCents(String number) {
		BigDecimal amount = new BigDecimal(number).multiply(new BigDecimal(UNIT_CONVERTER));

		// Multiplies by 10 and rounds HALF_UP to a whole number: "2.55" becomes 25.50 and then
		// "26".
		return amount.setScale(0, MoneyFormat.MD).toString();
	}

	/**
	 * 生成带千分符的金额，保留一位小数
	 * 例如2.1
	 *
	 * @param amount 带显示的金额
	 */
	public static String formatTenths(long amount) {
		// Splits off the last digit as the decimal: 12345 gives "1,234" plus "." plus 5, which is
		// "1,234.5".
		int modAmount = (int) (amount % 10);
		return formatWithComma(amount / UNIT_CONVERTER) + "." + modAmount;
	}

	public static String formatDecimal(String amount) {

		// Up to two decimals, with trailing zeros dropped: "1234.5" gives "1,234.5" and "2.00"
		// gives "2".
		DecimalFormat df = new DecimalFormat("#,###.##");
		return df.format(new BigDecimal(amount.trim()));

	}

	public static int getMinScale() {
		return MIN_INT_DIGIT;
	}

	public static int getPrecision() {
		return GET_PRECISION();
	}

	/**
	 * 生成带人民币符号的字符串，保留一位小数
	 * 例如：￥2.1
	 *
	 * @param amount 待显示的金额
	 * @return 例如：￥2.1
	 */
	public static String formatCurrency(long amount) {
		return "￥" + formatTenths(amount);
	}
}
