/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as 32
 * uppercase hex characters. It returns null on any exception, including a null source.
 */
package com.base.library.util;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String source){
		char[] hex = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
		try{
			byte[] strByte = source.getBytes();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(strByte);
			byte[] results = digest.digest();
			char[] chars = new char[results.length*2];
			for ( int r = 0,index=0;r < results.length ;r++) {
				byte b = results[r];
				// b is sign-extended to int, but masking after the unsigned shift keeps only the
				// high nibble: byte 0xA7 gives 'A', then '7'.
				chars[index++] = hex[b >>> 4 & 0x0F];
				chars[index++] = hex[b & 0x0F];
			}
			
			return new String(chars);
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
