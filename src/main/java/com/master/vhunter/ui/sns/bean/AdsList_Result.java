/*
 * One ad entry from the ad list reply. It can also be stored through ORMLite in table ads_list,
 * where each annotated field becomes a column named after it.
 */
package com.master.vhunter.ui.sns.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ads_list")
public class AdsList_Result extends BaseDaoEnabled {
    /**
     * 结果类型
     */
    @DatabaseField
    public int ResType;
    /**
     * 地址
     */
    @DatabaseField
    public String Url;
    /**
     * 描述
     */
    @DatabaseField
    public String Description;
    /**
     * 地址
     */
    @DatabaseField
    public String ImageUrl;

}
