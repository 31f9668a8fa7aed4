/*
 * One progress step: code, display text, content and creation time, all strings.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class ResumeProgressList_Result implements Serializable {

	public String Progress;
	public String ProgressText;

	public String Content;
	public String CreatedTime;
		
}
