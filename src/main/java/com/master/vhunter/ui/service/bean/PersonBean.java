/*
 * Serializable résumé summary of one candidate: name, sex code and text, work years, education,
 * area, last position and company.
 */
package com.master.vhunter.ui.service.bean;

import java.io.Serializable;

public class PersonBean implements Serializable {

    public String Name;
    public String Sex;// 性别
    public String SexText;// 性别
    public String WorkYears;// 工作年限
    public String EduLevelText;// 学历

    public String AreaText;// 工作地点
    public String LastPosition;// 职位
    public String LastCompanyName;// 公司
}
