/*
 * Serializable reputation bean holding remark, label, time and value text as strings.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Reputation implements Serializable {

    public String Remark;
    public String LabelTexts;
    public String ReputationTime;
    public String ReputationValueText;

}
