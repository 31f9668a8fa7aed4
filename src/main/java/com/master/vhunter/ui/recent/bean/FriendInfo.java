package com.master.vhunter.ui.recent.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

/**
 * Response wrapper holding a list of friend records in Result.
 */
public class FriendInfo extends BaseResBean {

    public List<FriendInfo_Result> Result;

}
