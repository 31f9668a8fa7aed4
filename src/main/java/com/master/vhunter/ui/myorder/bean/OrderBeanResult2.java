/*
 * Payload of OrderBeanResult: two OrderBean lists, a Functions text and the IsLastPage paging
 * flag.
 */
package com.master.vhunter.ui.myorder.bean;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class OrderBeanResult2 {

    @DatabaseField
    public String Functions;
    
    public List<OrderBean> List;
    
    public List<OrderBean> Positions;
    
    public boolean IsLastPage;

}
