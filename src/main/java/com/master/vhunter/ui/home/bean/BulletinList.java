/*
 * Act505 response whose Result wraps the list of bulletin entries.
 */
package com.master.vhunter.ui.home.bean;

import com.base.library.bean.BaseResBean;

public class BulletinList extends BaseResBean {
    
    public BulletinList_Result Result;
    
   
}
