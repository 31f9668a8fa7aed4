package com.master.vhunter.ui.service.bean;

import java.io.Serializable;

/**
 * Serializable because ServiceInfoBean holds it and is serialized as a whole.
 */
public class AppraiseBean implements Serializable {

    public String Name;// 评估人
    public String PersonalNo;// 评估人
    public String MPhone;// 评估电话
    public String Email;// 评估人邮箱
    public String WX_QQ;// 评估人微信QQ
    public String AppraiseTime;// 评估时间
    public String Remark;// 评估备注

}
