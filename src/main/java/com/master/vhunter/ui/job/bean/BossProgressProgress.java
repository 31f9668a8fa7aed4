/*
 * One progress entry made of two int fields, Feedback and Number.
 */
package com.master.vhunter.ui.job.bean;

public class BossProgressProgress {

	public int Feedback;
	public int Number;

}
