/*
 * One page of poster entries, with IsLastPage flagging whether this page is the final one.
 */
package com.master.vhunter.ui.poster.bean;

import java.io.Serializable;
import java.util.List;

public class PosterManagerBeanResult implements Serializable{


	public boolean IsLastPage;

	public List<PosterManagerBeanResultListItem> List;


}
