/*
 * Turns a string into its initial letters by walking the GBK bytes. Double-byte characters are
 * looked up in a table of GBK code ranges, one range per initial. Single-byte characters are
 * copied as they are or replaced with 'A'. Any exception makes the whole result null.
 */
package com.master.vhunter.util;

public class PinyinHelper {

	/**
	 * 取得给定汉字串的首字母,即声母
	 *
	 * @param str 给定汉字串
	 * @param capital 是否要大写
	 * @return 声母字符，出错时为null
	 */
	public static String toPinyinInitials(String str, boolean capital) {
		try {
			StringBuffer buffer = new StringBuffer();
			byte[] bs = str.getBytes("GBK"); // 取得指定字符集的字节数组，就是转成GBK码
			for (int i = 0; i < bs.length; i++) {
				// Bytes above 128 start a two-byte character; a lead byte 0xC0 with trail byte
				// 0xA1 combines to 49313, which falls in the K range. A byte of exactly 128 is
				// treated as a single byte.
				int n = (bs[i] & 0xff);
				if (n > 128) {
					// 汉字的第一个字节大于0X80，与下一个字节合成一个GBK编码
					int n2 = (bs[i + 1] & 0xff) + (n << 8);
					// 取该汉字的首字母存入StringBuffer
					buffer.append(getInitialLetter((char) n2, capital));
					i++;
				} else {
					// 单字节字符，不能作标识符的字符替换为A
					char c = (char) bs[i];
					// Spaces and punctuation become 'A', e.g. "a b" gives "aAb". ASCII letters
					// keep their case, because the capital flag only applies to table lookups.
					if (!Character.isJavaIdentifierPart(c)) {
						c = 'A';
					}
					buffer.append(c);
				}
			}
			return buffer.toString();
		} catch (Exception e) {
			// Null input, a missing charset, or a lead byte at the end of the string with no trail
			// byte all end here and return null.
			System.out.println("取中文拼音有错" + e.getMessage());
			return null;
		}
	}

	/**
	 * 获取某个汉字的首拼字母
	 *
	 * @param n 给定汉字的GBK编码
	 * @param capital 是否大写
	 */
	private static char getInitialLetter(char n, boolean capital) {
		char letter = 0;
		// The ranges ascend without gaps from 45217 to 55289. No range yields I, U or V.
		if (n >= 45217 && n <= 45252) {
			letter = 'A';
		} else if (n >= 45253 && n <= 45760) {
			letter = 'B';
		} else if (n >= 45761 && n <= 46317) {
			letter = 'C';
		} else if (n >= 46318 && n <= 46825) {
			letter = 'D';
		} else if (n >= 46826 && n <= 47009) {
			letter = 'E';
		} else if (n >= 47010 && n <= 47296) {
			letter = 'F';
		} else if (n >= 47297 && n <= 47613) {
			letter = 'G';
		} else if (n >= 47614 && n <= 48118) {
			letter = 'H';
		} else if (n >= 48119 && n <= 49061) {
			letter = 'J';
		} else if (n >= 49062 && n <= 49323) {
			letter = 'K';
		} else if (n >= 49324 && n <= 49895) {
			letter = 'L';
		} else if (n >= 49896 && n <= 50370) {
			letter = 'M';
		} else if (n >= 50371 && n <= 50613) {
			letter = 'N';
		} else if (n >= 50614 && n <= 50621) {
			letter = 'O';
		} else if (n >= 50622 && n <= 50905) {
			letter = 'P';
		} else if (n >= 50906 && n <= 51386) {
			letter = 'Q';
		} else if (n >= 51387 && n <= 51445) {
			letter = 'R';
		} else if (n >= 51446 && n <= 52217) {
			letter = 'S';
		} else if (n >= 52218 && n <= 52697) {
			letter = 'T';
		} else if (n >= 52698 && n <= 52979) {
			letter = 'W';
		} else if (n >= 52980 && n <= 53688) {
			letter = 'X';
		} else if (n >= 53689 && n <= 54480) {
			letter = 'Y';
		} else if (n >= 54481 && n <= 55289) {
			letter = 'Z';
		} else {
			// Codes outside every range, including single-byte values and codes above 55289, fall
			// back to 'A'.
			letter = 'A';
		}
		// Lowercasing happens after the lookup, so the fallback 'A' becomes 'a' as well.
		if (!capital) {
			letter = Character.toLowerCase(letter);
		}
		return letter;
	}
}
