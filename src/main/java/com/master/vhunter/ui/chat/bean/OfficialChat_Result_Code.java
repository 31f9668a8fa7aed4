/*
 * Response wrapper that ChatRequests.requestOfficialChat (Act503) parses into.
 */
package com.master.vhunter.ui.chat.bean;

import com.base.library.bean.BaseResBean;

public class OfficialChat_Result_Code extends BaseResBean {
    public OfficialChat_Result Result;
}
