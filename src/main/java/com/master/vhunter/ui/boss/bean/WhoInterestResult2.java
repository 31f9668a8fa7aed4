/*
 * Page of recommendation records, with a Ticks value and an is-last-page flag.
 */
package com.master.vhunter.ui.boss.bean;

import java.util.List;

public class WhoInterestResult2{
    public long Ticks;
    public boolean IsLastPage;
    public List<WhoInterestBean> Recommends;
}
