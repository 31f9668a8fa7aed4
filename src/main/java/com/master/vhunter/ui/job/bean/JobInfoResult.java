/*
 * Response wrapper whose Result is one SearchJobList_Item position.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

public class JobInfoResult extends BaseResBean {
    public SearchJobList_Item Result;
}
