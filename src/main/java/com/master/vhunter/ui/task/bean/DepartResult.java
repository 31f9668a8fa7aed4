/*
 * One department row; it is Serializable, and only DepartNo is numeric while the rest is text.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;

public class DepartResult implements Serializable {
    public String DepartName;
    public String Property;
    public String OrderBy;
    public String Remark;
    public int DepartNo;
    public String DepartCode;
    public String Employee;
}
