/*
 * Holds TogetherBoleList items, plus RecordCount and an IsLastPage flag.
 */
package com.master.vhunter.ui.hunter.bean;

import java.util.List;

public class TogetherBoleResult{
    public List<TogetherBoleList> List;
    public int RecordCount;
    public boolean IsLastPage;//是否最后一页
}
