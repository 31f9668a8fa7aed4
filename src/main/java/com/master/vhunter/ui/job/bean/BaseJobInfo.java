/*
 * Base position entity stored by ORMLite; extending BaseDaoEnabled lets an instance run create and
 * update calls through a DAO attached to it.
 */
package com.master.vhunter.ui.job.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;

import java.io.Serializable;

/**
 * 职位基本信息
 */
public class BaseJobInfo extends BaseDaoEnabled implements Serializable {

    /**
     * This is the id column, so two items with the same PositionID map to one row.
     */
    @DatabaseField(id = true, unique = true)
    public String PositionID;//职位ID
    @DatabaseField
    public String PositionName;//职位名称
    @DatabaseField
    public String EnterpriseID;//公司ID
    @DatabaseField
    public String EnterpriseName;//公司名称
    @DatabaseField
    public String Salary;//薪资
}
