/*
 * One real-name authentication record, an element of AuthBeanResult2.List as returned by
 * queryAuthStatus; Status and TypeID are integers and every other field is a string.
 */
package com.master.vhunter.ui.auth.bean;

import java.io.Serializable;

public class AuthBean implements Serializable {

    public String AutoID;
    public String QRCodeUrl;
    public String CompanyName;
    public String Position;
    public String RealName;
    public String CreatedDT;
    public int Status;
    public String Scene01;
    public int TypeID;
    public String Remark;
    public String CompanyNo;
    public String UserNo;
}
