/*
 * Favorite outcome: a collected flag plus the count, sent as text.
 */
package com.master.vhunter.ui.sns.bean;

public class SnsFavorites_Result {

	public boolean isCollect;
	public String collectCount;// 喜欢数量

}
