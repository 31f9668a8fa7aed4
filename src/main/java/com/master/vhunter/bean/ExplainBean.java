/*
 * Plain holder pairing a title with its explanatory text.
 */
package com.master.vhunter.bean;

public class ExplainBean {

    public String title;//标题
    public String content;//说明
}
