/*
 * Page payload: the user rows plus a flag marking the final page.
 */
package com.master.vhunter.ui.boss.bean;

import java.util.List;

public class NewBossInvBeanResult2{
    public List<NewBossInvBean> UserList;
    public boolean IsLastPage;
}
