/*
 * Serializable profile holder for a boss: user number, nickname, avatar, sex, company number and
 * role type.
 */
package com.master.vhunter.ui.job.bean;

import java.io.Serializable;

public class BossDetailsBean implements Serializable {

	/** "UserNo": "10000230" */
	public String userNo;
	public String nickName;
	public String avatar;
	/** "sex":"1" */
	public int sex;
	/** "companyNo":"1111111" */
	public String companyNo;
	/** "roleType":"1" */
	public int roleType;

}
