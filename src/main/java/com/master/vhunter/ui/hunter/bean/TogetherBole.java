/*
 * Response wrapper whose Result field carries a TogetherBoleResult page.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class TogetherBole extends BaseResBean{
    public TogetherBoleResult Result;
}
