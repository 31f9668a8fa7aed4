/*
 * Holds HunterListBean entries under Positions plus an IsLastPage paging flag.
 */
package com.master.vhunter.ui.hunter.bean;

import java.util.List;

public class HunterListBeanResult2 {
	public List<HunterListBean> Positions;
	public boolean IsLastPage;
}
