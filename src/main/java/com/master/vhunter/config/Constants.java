/*
 * Holds app-wide constants; currently only a null string constant.
 */
package com.master.vhunter.config;

/**
 * 常量管理类
 */
public class Constants {

    public static final String nullValue = null;

}
