/*
 * Serializable form bean for entering a resume: flat text fields, an education list, a job
 * intention and a work list. The three json getters turn those nested parts into fastjson strings
 * and return null when a part is absent. setDateText derives birthday from an age in years.
 */
package com.master.vhunter.ui.resume.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.base.library.util.CollectionUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HRAddResume implements Serializable {

    public String name;
    /**
     * Holds -1 until assigned, which keeps an unset sex distinct from the int default of 0.
     */
    public int sex = -1;
    public String sexText;
    public String mobile;
    public String birthday;
    public String age;
    public String livearea;
    public String liveareaText;
    public String currentposition;
    public String currentEnterprise;
    public String workstatus;
    public String workstatusText;
    public String workTime;
    public String workTimeText;
    public String edulevel;
    public String edulevelText;
    public String tags;

    public ArrayList<ResumeDetails_Result_Edu> eduList;//教育经历实体类
    public HRAddResume_Job jobBean;//意向工作实体类

    public ArrayList<ResumeDetails_Result_WorkExperience> workList;//工作经历实体类

    private String edujson;
    private String jobjson;
    private String workjson;

    public String getEdujson() {
        // Returns null rather than a JSON array when CollectionUtil reports the list empty. Fields
        // marked serialize = false in ResumeDetails_Result_Edu are left out of the output.
        return CollectionUtil.isListEmpty(eduList) ? null : JSON.toJSONString(eduList, new SimplePropertyPreFilter(ResumeDetails_Result_Edu.class));
    }

    public String getJobjson() {
        // The text fields of HRAddResume_Job are marked serialize = false, so only its code fields
        // are written.
        return null == jobBean ? null : JSON.toJSONString(jobBean, new SimplePropertyPreFilter(HRAddResume_Job.class));
    }

    public String getWorkjson() {
        // Same pattern as getEdujson: null for an empty work list, otherwise the fastjson form of
        // the list.
        return CollectionUtil.isListEmpty(workList) ? null : JSON.toJSONString(workList, new SimplePropertyPreFilter(ResumeDetails_Result_WorkExperience.class));
    }

    /**
     * Sets birthday to today minus (year - 0.5) * 365 days, truncated to an int. For example, year
     * 30 gives 29.5 * 365 = 10767.5, so 10767 days back, formatted as yyyy-MM-dd using the default
     * calendar.
     */
    public void setDateText(int year) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, (int) (-(year - 0.5F) * 365.0F));
        birthday = dateFormat.format(calendar.getTime());

    }

    public String Avatar;
}
