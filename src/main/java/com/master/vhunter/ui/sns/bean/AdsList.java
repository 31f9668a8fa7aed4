/*
 * Reply bean whose Result holds the list of ad entries.
 */
package com.master.vhunter.ui.sns.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class AdsList extends BaseResBean {
    public List<AdsList_Result> Result;
}
