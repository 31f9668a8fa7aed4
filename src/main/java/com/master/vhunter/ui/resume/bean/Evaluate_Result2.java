/*
 * Paged variant that holds only the IsLastPage flag and the Evaluate_Result_List entries, without
 * Evaluate_Result's record fields.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;
import java.util.List;

public class Evaluate_Result2 implements Serializable {

    public boolean IsLastPage;
    public List<Evaluate_Result_List> List;
}
