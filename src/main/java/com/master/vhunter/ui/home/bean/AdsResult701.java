/*
 * Act701 response whose Result carries one page of news entries.
 */
package com.master.vhunter.ui.home.bean;

import com.base.library.bean.BaseResBean;

public class AdsResult701 extends BaseResBean {

    public AdsResult701_2 Result;

}
