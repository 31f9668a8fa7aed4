/*
 * One page of AuthBean records, plus the IsLastPage flag from the server.
 */
package com.master.vhunter.ui.auth.bean;

import java.util.List;

public class AuthBeanResult2 {
	public boolean IsLastPage;
	public List<AuthBean> List;
}
