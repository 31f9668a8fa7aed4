/*
 * Response wrapper whose Result is a list of MyWatchListBeanResult2 entries.
 */
package com.master.vhunter.ui.me.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class MyWatchListBeanResult extends BaseResBean {

	public List<MyWatchListBeanResult2> Result;

}
