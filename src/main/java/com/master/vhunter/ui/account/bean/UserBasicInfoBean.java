/*
 * Response wrapper whose Result field carries the personal details in UserBasicInfoResult.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class UserBasicInfoBean extends BaseResBean {
    public UserBasicInfoResult Result;
}
