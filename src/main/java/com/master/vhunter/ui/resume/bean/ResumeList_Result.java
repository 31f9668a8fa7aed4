/*
 * One page of recommendations, with a last-page flag and a tick value.
 */
package com.master.vhunter.ui.resume.bean;

import java.util.List;

public class ResumeList_Result {

	public List<ResumeList_Result_Resumes> Recommends;

	public boolean IsLastPage;
	public long Ticks;
	
}
