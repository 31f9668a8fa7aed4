/*
 * One resume source record: source code and text, resume number, name and creation time.
 */
package com.master.vhunter.ui.resume.bean;

public class ResumeSourceResult{
	public String Source;
	public String ResumeNo;
	public String CreateDT;
	public String ResumeName;
	public String SourceText;
}
