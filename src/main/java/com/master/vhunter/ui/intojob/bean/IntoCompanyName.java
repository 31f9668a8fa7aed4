/*
 * Holds one company match from a name lookup: its ID and display name.
 */
package com.master.vhunter.ui.intojob.bean;

public class IntoCompanyName {
	public String EnterpriseID;
	public String Name;
}
