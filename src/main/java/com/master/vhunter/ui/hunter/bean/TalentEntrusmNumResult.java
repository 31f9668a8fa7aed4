/*
 * Response wrapper whose Result field carries a single TalentEntrusmNumBean.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class TalentEntrusmNumResult extends BaseResBean{
    public TalentEntrusmNumBean Result;
}
