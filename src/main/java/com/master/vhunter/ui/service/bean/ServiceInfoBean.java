package com.master.vhunter.ui.service.bean;

import java.io.Serializable;

/**
 * Response body of Act414. Gold is a long and Status an int here, unlike ServiceBean.
 */
public class ServiceInfoBean implements Serializable {

    public String BuyId;// 购买记录id
    public String BuyTime;// 购买时间
    public String EndTime;// 结束时间
    public String Buyer;// 买家（猎头）
    public String Seller;// 卖家
    public long Gold;// 悬赏金额
    public String UserNoBuyer;// 买家编号
    public String UserNoSeller;// 卖家编号
    public String PersonalNo;// 简历人名编号
    public String PersonalName;// 简历人名
    public String StatusText;// 状态文本

    public int Status;// 状态

    public int IsReputation;// 是否评价

    public PersonBean Person;// 评估单简历

    public AppraiseBean Appraise;// 评估

    public String PayTime;// 付款时间
    public String AppriseTime;// 评估时间

    public String AvatarBuyer;
    public String AvatarSeller;
}
