/*
 * Plain holder for one tab's Fragment class, set once in the constructor.
 */
package com.master.vhunter.bean;

/** 一个标签页：标签页适配器用它的类名生成Fragment */
public class TabInfo {

    public Class<?> clss;

    public TabInfo(Class<?> clss) {
        this.clss = clss;
    }
}
