/*
 * Reply bean for feed list actions, wrapping one page in Result.
 */
package com.master.vhunter.ui.sns.bean;

import com.base.library.bean.BaseResBean;

public class SnsList extends BaseResBean {

	public SnsList_Result Result;

}
