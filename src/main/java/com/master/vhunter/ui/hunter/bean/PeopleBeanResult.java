/*
 * Response bean wrapping a PeopleBeanResult2 payload and a last-page flag.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class PeopleBeanResult extends BaseResBean {


    public PeopleBeanResult2 Result;

    public boolean IsLastPage;

}
