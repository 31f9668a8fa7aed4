/*
 * Response wrapper whose Result is a single ChooseMasterList_Result_Employer entry.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

public class ChooseMaster extends BaseResBean {

    public ChooseMasterList_Result_Employer Result;

}
