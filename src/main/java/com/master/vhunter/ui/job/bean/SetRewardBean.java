package com.master.vhunter.ui.job.bean;

public class SetRewardBean {

    public int tradeType; // 佣金类型 0 现金点 或者 1 万分点 , 输入框 限制输入1-100
    public int reward; // 1-100 ,
    public String serviceType; // 职位服务类型 0,.
    public String tradeRule; // 职位服务条款,.
    /**
     * These flag fields are strings holding "0" or "1", not booleans.
     */
    public String isSpread; // 0是否推广赏金 0 1 .
    public String isPublish;// 0是否继续发单 0 1.
    public String positionID;
    public String delayDay;
    public String remark;
}
