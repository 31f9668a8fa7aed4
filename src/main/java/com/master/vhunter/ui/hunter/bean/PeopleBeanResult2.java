/*
 * Holds one page of PeopleBean entries together with a last-page flag.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class PeopleBeanResult2 extends BaseResBean {

	public List<PeopleBean> Personals;

	public boolean IsLastPage;

}
