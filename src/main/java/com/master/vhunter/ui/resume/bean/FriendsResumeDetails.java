/*
 * Wrapper holding one FriendsResumeDetails_Result; unlike the other response beans here, it does
 * not extend BaseResBean.
 */
package com.master.vhunter.ui.resume.bean;

public class FriendsResumeDetails {

    public FriendsResumeDetails_Result Result;
}
