package com.master.vhunter.ui.recent.bean;

import java.util.List;

/**
 * One page of subscriber messages; IsLastPage and Ticks are kept as strings.
 */
public class Subscriber_bean_Result {
	public List<Subscriber_bean> List;
	public String IsLastPage;
	public String Ticks;
}
