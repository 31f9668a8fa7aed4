/*
 * Reply bean for one ad or news detail, carried in Result.
 */
package com.master.vhunter.ui.sns.bean;

import com.base.library.bean.BaseResBean;

public class AdsDetail extends BaseResBean {
    public AdsDetail_Result Result;
}
