/*
 * Response wrapper whose Result field carries a TalentCollectHRResult2 page.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class TalentCollectHRResult extends BaseResBean {
    public TalentCollectHRResult2 Result;
}
