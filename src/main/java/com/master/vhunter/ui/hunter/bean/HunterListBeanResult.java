/*
 * Response wrapper whose Result field carries a page of HunterListBean entries.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class HunterListBeanResult extends BaseResBean {
	public HunterListBeanResult2 Result;

}
