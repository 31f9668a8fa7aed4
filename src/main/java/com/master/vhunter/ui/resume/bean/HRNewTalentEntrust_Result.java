/*
 * Page of HRNewTalentEntrust_Result_Item rows with an IsLastPage flag; it also extends BaseResBean
 * itself.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class HRNewTalentEntrust_Result extends BaseResBean{

    public boolean IsLastPage;

    public List<HRNewTalentEntrust_Result_Item> List;
}
