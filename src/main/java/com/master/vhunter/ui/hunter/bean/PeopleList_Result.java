/*
 * Holds PeopleBean entries under Personals plus an IsLastPage flag, and extends BaseResBean.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class PeopleList_Result extends BaseResBean{
    public List<PeopleBean> Personals;
    public boolean IsLastPage;
}
