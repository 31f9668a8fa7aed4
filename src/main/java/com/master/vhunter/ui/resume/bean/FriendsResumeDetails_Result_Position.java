/*
 * Serializable position bean with number, name, area text and trade id strings.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Position implements Serializable {

    public String PositionNo;//职位编号
    public String PositionName;//招聘职位名称
    public String AreaText;
    public String TradeId;

}
