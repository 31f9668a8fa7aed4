/*
 * Response wrapper whose Result field carries a PeopleList_Result page.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class PeopleList extends BaseResBean {
    public PeopleList_Result Result;
}
