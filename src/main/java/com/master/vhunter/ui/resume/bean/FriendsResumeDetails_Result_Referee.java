/*
 * Serializable referee bean made of six strings: user number, creation time, name, position,
 * company name and phone.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Referee implements Serializable {
    public String UserNo;
    public String CreatedDT;
    public String Name;
    public String Position;
    public String CompanyName;
    public String MPhone;
}
