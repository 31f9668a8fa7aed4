/*
 * One serializable benefit entry, holding its text and a sort key, as listed in
 * EmployerInfoResult.Benefit.
 */
package com.master.vhunter.ui.poster.bean;

import java.io.Serializable;

public class EmployerInfoResultBenefits implements Serializable{

    public String OrderBy;

    public String Benefit;

}
