/*
 * Response wrapper whose Result holds a BossProgressBean and its Progress list.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

public class BossProgress extends BaseResBean {

	public BossProgressBean Result;

}
