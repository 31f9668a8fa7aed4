/*
 * One page of SearchJobList_Item positions with IsLastPage; only Functions carries an ORMLite
 * annotation.
 */
package com.master.vhunter.ui.job.bean;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class SearchJobList_Result {
    public boolean IsLastPage;
    public List<SearchJobList_Item> Positions;
    @DatabaseField
    public String Functions;
    
}
