/*
 * Logging facade whose methods all have empty bodies, so every call is discarded, though callers
 * still build their message strings.
 */
package com.base.library.util;

public class Logger {
	public static void verbose(String tag,String str){
	}
	public static void debug(String tag,String str){
	}
	public static void warn(String tag,String str){
	}
	public static void info(String tag,String str){
	}
	public static void error(String tag,String str){
	}
}
