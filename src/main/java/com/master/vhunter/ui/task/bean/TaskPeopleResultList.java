/*
 * One person row; all counters and ids arrive as Strings.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;

public class TaskPeopleResultList implements Serializable {

    /**
     * Both flags start false, and no code here fills them.
     */
    public boolean isShow = false;
    public boolean isSelect = false;
    public String AuthenId, ShareId;
    public String UserNo;
    public String DepartName;
    public String MPhone;
    public String EntId;
    public String RecommendCount, RelayCount, RealName, JobNo, SpreadCount, DepartCode,
            DepartNo, IsJoin;

}
