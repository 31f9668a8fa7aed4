/*
 * One page of employer entries plus IsLastPage; it extends BaseResBean itself, just as its wrapper
 * does.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

/**
 * 推荐自己的项目经理列表
 */
public class ChooseMasterList_Result extends BaseResBean {
    public List<ChooseMasterList_Result_Employer> Employer;
	public boolean IsLastPage;
}
