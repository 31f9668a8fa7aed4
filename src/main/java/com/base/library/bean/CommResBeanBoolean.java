/*
 * Boolean response whose Result counts as true only when it is exactly "True" or "true". Null or
 * any other text is false.
 */
package com.base.library.bean;

/**
 * 通用响应 对象--布尔对象
 * 
 */
public class CommResBeanBoolean extends BaseResBean{
	public String Result;
	
	public boolean isResultTrue(){
		return "True".equals(Result) || "true".equals(Result);
	}
	
	@Deprecated
	public boolean isResultSuccess(){
		return Code == 0;
	}
}
