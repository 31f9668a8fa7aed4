/*
 * Null-tolerant collection helpers: a null list, map or array counts as empty. The two clear
 * methods behave the same and ignore null.
 */
package com.base.library.util;

import java.util.List;
import java.util.Map;

public class CollectionUtil {

	public static boolean isListEmpty(List<?> list) {
		return list==null?true:list.isEmpty();
	}
	
	public static boolean isMapEmpty(Map<?, ?> map) {
		return map==null?true:map.isEmpty();
	}
	
	public static boolean isArrayEmpty(Object[] arr) {
		return arr==null || arr.length==0;
	}
	/**清空List对象*/
	public static void clearList(List<?> list) {
		if(list!=null){
			list.clear();
		}
	}
	/**清空List对象*/
	public static void clearItems(List<?> list) {
		if(list!=null){
			list.clear();
		}
	}

}
