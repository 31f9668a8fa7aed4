package com.master.vhunter.ui.account.bean;

import java.io.Serializable;

/**
 * Serializable so the whole profile can travel in an Intent or Bundle extra. All fields are public
 * and mutable. MemberLevel and RoleType hold the int codes listed on them.
 */
public class ShopInfo implements Serializable{

    /** 职位 */
    public String          AuthenPosition;
    /** 公司名称 */
    public String          AuthenCompany;
    /** 目前公司 */
    public String          CurCompany;
    /** 目前职位 */
    public String          CurPosition;
    /** 工作经验 */
    public String          WorkYears;
    /** 专长标签代码 */
    public String          FunctionCode;
    /** 专长标签名称 */
    public String          FunctionText;
    /** 行业标签代码 */
    public String          BusinessCode;
    /** 行业标签名称 */
    public String          BusinessText;
    /** 地区代码 */
    public String          AreaCode;
    /** 所在地区 */
    public String          AreaText;
    
    /** 公司属性 */
    public String          Property;
    public boolean isFocus;
    /** 公司地点代码 */
    public String          WorkPlaceCode;
    public String ShopName;
    public String BackGround;
    
    /** 用户编号 */
    public String          UserNo;
    /** 配图路径 (1\2\3) */
    public String          Avatar;
    /** 广告头像 */
    public String          Logo;
    /** 座右铭 */
    public String          Announce;
    /** 会员等级, 0 = 普通会员、1 = VIP会员、2 = VVIP会员 */
    public int             MemberLevel;
    /** 角色(0=猎头、1=需求方) */
    public int             RoleType;
    /** QQ */
    public String          QQ;
    /** 工作微信号 */
    public String          WXUserName;
    /** 电话 */
    public String          MPhone;
    /** 创建时间 */
    public String          CreatedDT;
    /** 更新时间 */
    public String          UpdatedDT;

    /** 个人账户 - 开始工作时间 */
    public String          StartWorkDT;

    /** 个人设置 - 备注/昵称 */
    public String          Remark;
}
