/*
 * One step of an order's progress timeline; isOk picks its green or gray drawing.
 */
package com.master.vhunter.ui.service.bean;

public class ServiceOkBean {

    public boolean isOk;

    public String ProgressText;// 进度状态

    public String Progress;// 进度状态
    public String Content;// 显示内容
    public String First;
    public String Second;
    public String Third;
}
