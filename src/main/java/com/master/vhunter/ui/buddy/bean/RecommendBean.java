/*
 * Holds one page of recommendations; IsLastPage tells whether more pages remain.
 */
package com.master.vhunter.ui.buddy.bean;

import java.util.List;

/**
 * 推荐
 *
 */
public class RecommendBean {
    public boolean IsLastPage;
    public List<Recommend> Referees;
}
