/*
 * Plain holder for one poster template, as listed in PosterType.Result.
 */
package com.master.vhunter.ui.poster.bean;

public class PosterTypeList {
    /**
     * 主键
     */
    public String TempId;

    /**
     * 模板名称
     */
    public String Name;

    /**
     * 模板地址
     */
    public String Url;

    /**
     * 是否默认选中
     */
    public boolean IsDefault;
}
