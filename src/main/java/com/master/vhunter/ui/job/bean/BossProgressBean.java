/*
 * Holds the list of BossProgressProgress entries, each a Feedback and Number pair.
 */
package com.master.vhunter.ui.job.bean;

import java.util.List;

public class BossProgressBean {

	public List<BossProgressProgress> Progress;
}
