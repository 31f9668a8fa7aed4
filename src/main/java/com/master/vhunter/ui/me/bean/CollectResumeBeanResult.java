/*
 * Response wrapper whose Result field carries one page of resume entries.
 */
package com.master.vhunter.ui.me.bean;

import com.base.library.bean.BaseResBean;

public class CollectResumeBeanResult extends BaseResBean {

	public CollectResumeBeanResult2 Result;

}
