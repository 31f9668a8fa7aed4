/*
 * Holds one evaluation record: five float match scores alongside identifier, referee, status,
 * remark and creation-time strings.
 */
package com.master.vhunter.ui.resume.bean;

public class ResumeEvaluateList_Result {

	public String AutoID;
	public String FK_PersonalNo;
	public String FK_RemmendID;
	public String FK_Referee;
	public String IsReferee;
	public float MatchPoint1;
	public float MatchPoint2;
	public float MatchPoint3;
	public float MatchPoint4;
	public float MatchPoint5;
	public String Status;
	public String Remark;
	public String CreatedDT;
	public String Name;
	
}
