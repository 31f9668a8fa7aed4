/*
 * Version-check payload: a ban flag, app version details, and a data version number.
 */
package com.master.vhunter.ui.update.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class VersionBean_Result implements Serializable {

	public boolean						IsBan;
	public VersionBean_Result_Version	Version;

	/**
	 * 数据版本号
	 */
	@DatabaseField
	public int							DataVersion;
}
