/*
 * Serializable payload of three string identifiers, PersonalNo, RecommendID and MatchId, with no
 * behaviour.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class AddResumeRecommend_Result implements Serializable {

    public String PersonalNo;
    public String RecommendID;

    public String MatchId;
}
