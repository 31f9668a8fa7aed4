/*
 * Holds the entry List and the IsLastPage flag of one response.
 */
package com.master.vhunter.ui.me.bean;

import java.util.List;

public class CollectResumeBeanResult2 {
    public boolean IsLastPage;
    public List<CollectResumeBean> List;
}
