/*
 * Serializable record of one service purchase. ServiceAdapter shows one per row and passes it
 * whole as the "to_value" extra. The ORMLite annotations map each field to a column, and BuyId is
 * unique, so two stored records cannot share a BuyId.
 */
package com.master.vhunter.ui.service.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    @DatabaseField(unique = true)
    public String BuyId;// 购买记录id
    @DatabaseField
    public String BuyTime;// 购买时间
    @DatabaseField
    public String EndTime;// 结束时间
    @DatabaseField
    public String Buyer;// 买家（猎头）
    @DatabaseField
    public String Seller;// 卖家
    @DatabaseField
    public int Gold;// 悬赏金额
    @DatabaseField
    public String UserNoBuyer;// 买家编号
    @DatabaseField
    public String UserNoSeller;// 卖家编号
    @DatabaseField
    public String PersonalName;// 简历人姓名
    @DatabaseField
    public String PersonalNo;// 简历人编号
    @DatabaseField
    public String StatusText;// 状态文本
    @DatabaseField
    public String PFunctionCode;
    @DatabaseField
    public String PBusinessCode;
    @DatabaseField
    public String Status;// 状态
}
