/*
 * Response wrapper whose Result list holds the contact entries of a reply.
 */
package com.master.vhunter.ui.contacts.bean;

import com.base.library.bean.BaseResBean;

import java.util.ArrayList;

public class Contacts extends BaseResBean {
	public ArrayList<Contacts_Result> Result;
}
