/*
 * Stateless text checks and filters for user input. There are regex validators for numbers, email
 * and mobile numbers, cleaners that strip symbols or extra spaces, digit extraction, and
 * highlighting of a substring in a theme colour. The check methods show a toast on failure and
 * return the same result as the matching isValid method.
 */
package com.master.vhunter.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.master.jian.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 字符检测工具
 *
 */
public class TextValidator {

	/**
	 * 高亮显示字符串中的某段
	 *
	 * @param highlightText 需要高亮显示的字符串
	 * @param src 源字符串
	 */
	public static SpannableStringBuilder highlightText(Context context, String highlightText, String src) {
		SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(src);
		// Only the first occurrence is coloured. An empty highlight text is found at index 0 and
		// gives a zero-length span.
		int j = src.indexOf(highlightText);

		if (j >= 0) {
			int k = j + highlightText.length();
			ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan( context.getResources().getColor(R.color.comButtonNormal));
			spannablestringbuilder.setSpan(foregroundcolorspan, j, k, 33);
		}

		return spannablestringbuilder;
	}


	/**
	 * 检查某个字符串是否是无用的
	 *
	 * @param str 检查的字符串
	 */
	public static boolean isEmptyOrNull(String str) {
		// The literal strings "null" and "无" count as empty too, along with null and "".
		if (TextUtils.isEmpty(str) || "null".equals(str) || "无".equals(str)) {
			return true;
		}
		return false;
	}

	/**
	 * 剔除特殊字符
	 */
	public static String stripSpecialChars(String src) {
		// Tabs, newlines and punctuation are removed. Spaces, ASCII letters and digits, and CJK
		// ideographs from U+4E00 to U+9FA5 are kept.
		String regEx = "[^ a-zA-Z0-9\u4E00-\u9FA5]"; // 只保留汉字、字母、数字和空格
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(src);
		return matcher.replaceAll("");
	}

	/**
	 * 剔除多余的空格
	 */
	public static String collapseSpaces(String input) {
		// Each pass halves runs of spaces until none remain: four spaces become two, then one.
		if (input.contains("  "))
			return collapseSpaces(input.replaceAll("  ", " "));
		else
			return input;

	}

	/**
	 * 获取字符串中的数字
	 */
	public static String extractFirstNumber(String content) {
		// Only the first run of digits is returned: "ab12c34" gives "12", and text without digits
		// gives "".
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(content);
		if (m.find())
			return m.group(0);
		return "";
	}

	/**
	 * 获取所有字段中的数字
	 */
	public static String[] splitNumbers(String content) {
		String[] tempArray = null;
		if (content.matches(".*\\d+.*")) {
			Pattern p = Pattern.compile("[^0-9]");
			Matcher m = p.matcher(content);
			// Every non-digit becomes a dash before splitting. "a12b3" becomes "-12-3" and then
			// ["", "12", "3"]: a leading empty entry stays and trailing ones are dropped. Input
			// with no digit returns null.
			String string = m.replaceAll("-");
			tempArray = string.split("-");
		}
		return tempArray;
	}

	/**
	 * 判断字符是否是正数
	 */
	public static boolean isPositiveNumber(String str) {
		if(TextUtils.isEmpty(str)){
			return true;
		}
		// Empty input passes. Otherwise the value needs no leading zero and at most one decimal:
		// "12", "12.", "12.5" and "0.5" pass, while "0", "0.0", "01" and "12.55" fail.
		Pattern pattern = Pattern.compile("(^([1-9]\\d*(\\.\\d{0,1})?|0\\.[1-9])$)");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 判断字符是否是非负数
	 */
	public static boolean isNonNegativeNumber(String str) {
		if(TextUtils.isEmpty(str)){
			return true;
		}
		// Empty input passes. Leading zeros are allowed and at most one decimal: "0", "007", "3."
		// and "3.5" pass, while "-1" and "3.55" fail.
		Pattern pattern = Pattern.compile("(^[0-9]\\d*(\\.[0-9]{0,1})?$)");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 验证电子邮件
	 */
	public static boolean checkEmail(String email) {
		boolean flag = false;
		// Blank input returns false without a toast; only a non-blank invalid address shows the
		// email error.
		if (!"".equals(email.trim())) {
			flag = isValidEmail(email);
			if (!flag) {
				ToastView.showToastShort(R.string.emailError);
			}
		}
		return flag;
	}

	/**
	 * @param email 检测电子邮件格式
	 */
	public static boolean isValidEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p1 = Pattern.compile(str);
		Matcher m1 = p1.matcher(email);
		return m1.matches();
	}

	/**
	 * 检测是否手机号码
	 */
	public static boolean isValidPhone(String phoneNum) {
		Pattern p = Pattern.compile("^(1[3-9])\\d{9}$");
		Matcher m = p.matcher(phoneNum);
		// The anchors make find match the whole string: exactly eleven digits, starting with 1 and
		// then a digit from 3 to 9.
		return m.find();
	}

	/**
	 * 判断用户输入的电话号码格式是否正确
	 */
	public static boolean checkPhone(String phoneNum) {
		boolean flag = false;
		// Empty input and a bad format show different toasts; both return false.
		if (TextUtils.isEmpty(phoneNum))
			ToastView.showToastShort(R.string.phoneNumNull);
		else {
			flag = isValidPhone(phoneNum);
			if (!flag) {
				ToastView.showToastShort(R.string.phoneNumError);
			}
		}
		return flag;
	}
}
