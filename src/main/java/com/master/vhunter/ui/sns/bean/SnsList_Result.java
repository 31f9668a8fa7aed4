/*
 * One page of feed posts plus a flag marking the final page.
 */
package com.master.vhunter.ui.sns.bean;

/**
 * SNS返回
 */
public class SnsList_Result {

	public java.util.List<SnsList_Result_List> List;

	public boolean IsLastPage;
}
