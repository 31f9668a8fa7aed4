/*
 * Serializable job record holding display texts and codes for area, education, work time, salary
 * and function. getDescText derives a plain-text description from the HTML in Desc.
 */
package com.master.vhunter.ui.job.bean;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

public class IntoJobDetails implements Serializable {
    public String ID;
    public String Name;
    public String Tags;
    public String AreaText;
    public String EducationText;
    public String WorkTimeText;
    public String SalaryText;
    public String Desc;
    public String DescText;
    public String FunctionCode;
    public String AreaCode;
    public String EducationCode;
    public String WorkTimeCode;
    public String SalaryCode;
    public String FunctionText;
    /**是否展开全文*/
    public boolean isOpen = false;

    /**
     * Computes and caches the value on first call by trimming Desc and stripping HTML; an empty
     * cache triggers recomputation, and a null Desc would throw.
     */
    public String getDescText() {
        if (TextUtils.isEmpty(DescText)) {
            DescText = Html.fromHtml(Desc.trim()).toString();
        }
        return DescText;
    }
}
